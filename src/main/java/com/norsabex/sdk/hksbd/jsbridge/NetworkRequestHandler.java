/*
 * A bridge handler that forwards a page's JSON request to the shared ApiRequestSender and turns
 * the gateway's callback into the JSON result the page receives.
 */
package com.norsabex.sdk.hksbd.jsbridge;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.norsabex.sdk.hksbd.entity.C2wBase;
import com.norsabex.sdk.hksbd.network.ApiCallback;
import com.norsabex.sdk.hksbd.network.ApiRequestSender;
import com.norsabex.sdk.hksbd.util.GsonHolder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * request: {"url", "method", "headers", "body"} goes to the UME gateway through ApiRequestSender;
 * the gateway's answer comes back as C2wBase (status 0 with its data, or its error code).
 */
public final class NetworkRequestHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        // Before initSDK there is no sender, so the page is answered at once with status -1.
        if (ApiRequestSender.instance == null) {
            function.onCallBack(GsonHolder.gson.toJson(new C2wBase(-1, "UmeNetwork is not initialized.", "{}")));
            return;
        }
        try {
            JSONObject request = new JSONObject(data);
            // url is required: a missing url throws JSONException and yields status -2. method
            // defaults to POST, headers to an empty string and body to an empty JSON object.
            ApiRequestSender.instance.sendRequest(request.getString("url"), request.optString("method", "POST"),
                    request.optString("headers", ""), request.optString("body", "{}"), new ApiCallback() {
                        @Override
                        public void onSuccess(String message, String data) {
                            // The data string is parsed into a plain object so the result embeds
                            // it as JSON rather than as a quoted string.
                            function.onCallBack(GsonHolder.gson.toJson(new C2wBase(0, message, GsonHolder.gson.fromJson(data, Object.class))));
                        }

                        @Override
                        public void onError(int code, String message) {
                            // The gateway's code and message are passed through unchanged.
                            function.onCallBack(GsonHolder.gson.toJson(new C2wBase(code, message, "{}")));
                        }
                    });
        } catch (JSONException e) {
            function.onCallBack(GsonHolder.gson.toJson(new C2wBase(-2, "Invalid request: " + e.getMessage(), "{}")));
        }
    }
}
