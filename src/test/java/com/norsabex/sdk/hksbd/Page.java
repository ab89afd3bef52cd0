package com.norsabex.sdk.hksbd;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.json.JSONObject;

/** A web page calling the bridge's handlers by name and reading their C2wBase answers. */
public final class Page {
    private final BridgeWebView webView;

    public Page(BridgeWebView webView) {
        this.webView = webView;
    }

    /**
     * Calls the handler as the page's script would, with callback id "cb-" plus the handler, then
     * runs what the handler posted to the main looper.
     */
    public void call(String handler, String data) {
        ((BridgeWebView.PageMessages) shadowOf(webView).getJavascriptInterface("WebViewJavascriptBridge"))
                .send(handler, data, "cb-" + handler);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last answer the page got: {"status", "statusMessage", "data"}. */
    public JSONObject answer() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        // The message lies between the first '(' and the last ')'. Its responseData is itself a
        // JSON string, so it is parsed a second time.
        String message = script.substring(script.indexOf('(') + 1, script.lastIndexOf(')'));
        return new JSONObject(new JSONObject(message).getString("responseData"));
    }
}
