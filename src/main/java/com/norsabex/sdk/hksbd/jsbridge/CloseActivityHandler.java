/*
 * A bridge handler that answers the page with an empty success result and then finishes the
 * activity it was built with.
 */
package com.norsabex.sdk.hksbd.jsbridge;

import android.app.Activity;
import android.content.Context;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.norsabex.sdk.hksbd.entity.C2wBase;

/** closeWebview: answers, then closes the screen that holds the page. */
public final class CloseActivityHandler implements BridgeHandler {
    private final Context context;

    public CloseActivityHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        // The context must be an Activity, since it is cast to one to finish it.
        function.onCallBack(C2wBase.createSuccess("{}"));
        ((Activity) context).finish();
    }
}
