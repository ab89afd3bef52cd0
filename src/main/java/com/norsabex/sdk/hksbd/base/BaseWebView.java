/*
 * Sets up a JS bridge WebView so that each instance, through any of its three constructors,
 * registers the same eight named native handlers and turns on JavaScript and DOM storage. The
 * context is stored before init runs because most handlers are built with it.
 */
package com.norsabex.sdk.hksbd.base;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.norsabex.sdk.hksbd.jsbridge.CloseActivityHandler;
import com.norsabex.sdk.hksbd.jsbridge.GetAppInfoHandler;
import com.norsabex.sdk.hksbd.jsbridge.NetworkRequestHandler;
import com.norsabex.sdk.hksbd.jsbridge.NfcReadHandler;
import com.norsabex.sdk.hksbd.jsbridge.OpenWebPageHandler;
import com.norsabex.sdk.hksbd.jsbridge.SaveImageHandler;
import com.norsabex.sdk.hksbd.jsbridge.ScanCodeHandler;
import com.norsabex.sdk.hksbd.jsbridge.FullScreenHandler;

public class BaseWebView extends BridgeWebView {

    /**
     * Context from the constructor, passed to every handler that takes one.
     */
    private final Context context;

    public BaseWebView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * The string keys are the names page JavaScript uses to call each handler, so renaming one
     * breaks pages that use the old name.
     */
    private void init() {
        registerHandler("setFullscreen", new FullScreenHandler(context));
        registerHandler("saveImgsToAlbum", new SaveImageHandler(context));
        registerHandler("scanCode", new ScanCodeHandler(context));
        registerHandler("closeWebview", new CloseActivityHandler(context));
        // The request and getNativeParams handlers are created without a context.
        registerHandler("request", new NetworkRequestHandler());
        registerHandler("getNativeParams", new GetAppInfoHandler());
        registerHandler("readTravelDocData", new NfcReadHandler(context));
        registerHandler("openContainer", new OpenWebPageHandler(context));

        WebSettings webSettings = getSettings();
        // The bridge talks to the page through script, so JavaScript has to stay enabled.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
    }
}
