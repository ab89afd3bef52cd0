/*
 * Stand-in for JsBridge (com.github.lzyzsd:jsbridge), which no registry here serves: only the
 * members this project calls. A page sends a message through the JavaScript interface
 * "WebViewJavascriptBridge" as send(handlerName, data, callbackId); the handler registered under
 * that name answers through its CallBackFunction, and each answer goes back to the page as
 * WebViewJavascriptBridge._handleMessageFromNative({"responseId", "responseData"}).
 */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {
    private final Map<String, BridgeHandler> handlers = new HashMap<>();

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        // Messages arrive through this Java object, not, as in JsBridge, through URLs that the
        // page loads and the client catches.
        addJavascriptInterface(new PageMessages(), "WebViewJavascriptBridge");
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        handlers.put(handlerName, handler);
    }

    private void dispatch(String handlerName, String data, String callbackId) {
        BridgeHandler handler = handlers.get(handlerName);
        if (handler == null) {
            return;
        }
        handler.handler(data, response -> post(() -> {
            try {
                JSONObject message = new JSONObject().put("responseId", callbackId).put("responseData", response);
                evaluateJavascript("WebViewJavascriptBridge._handleMessageFromNative(" + message + ");", null);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }));
    }

    /** What the page calls; pages call on a background thread, handlers run on the main thread. */
    public final class PageMessages {
        @JavascriptInterface
        public void send(String handlerName, String data, String callbackId) {
            post(() -> dispatch(handlerName, data, callbackId));
        }
    }
}
