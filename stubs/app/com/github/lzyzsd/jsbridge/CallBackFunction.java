/* Stand-in for JsBridge's answer to the page (see BridgeWebView). */
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
