/* Stand-in for JsBridge's WebViewClient (see BridgeWebView). */
package com.github.lzyzsd.jsbridge;

import android.webkit.WebViewClient;

/**
 * Overrides nothing in this stub, unlike JsBridge's client, which intercepts bridge URLs and
 * injects its script.
 */
public class BridgeWebViewClient extends WebViewClient {
    protected final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }
}
