/*
 * A bridge handler that starts a new WebContainerActivity with the requested url in the extra_url
 * extra and answers success at once, without waiting for that page.
 */
package com.norsabex.sdk.hksbd.jsbridge;

import android.content.Context;
import android.content.Intent;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.norsabex.sdk.hksbd.activity.WebContainerActivity;
import com.norsabex.sdk.hksbd.entity.C2wBase;

import org.json.JSONException;
import org.json.JSONObject;

/** openContainer: {"url"} opens another web container, which applies its own allow-list. */
public final class OpenWebPageHandler implements BridgeHandler {
    private final Context context;

    public OpenWebPageHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        // Null data, malformed JSON or a missing url all leave url as an empty string, since
        // optString returns one for a missing key.
        String url = "";
        try {
            url = new JSONObject(data == null ? "{}" : data).optString("url");
        } catch (JSONException ignored) {
            // No url: the container's default page.
        }
        context.startActivity(new Intent(context, WebContainerActivity.class).putExtra("extra_url", url));
        function.onCallBack(C2wBase.createSuccess("{}"));
    }
}
