package com.norsabex.sdk.hksbd.core;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.norsabex.sdk.hksbd.activity.WebContainerViews;
import com.norsabex.sdk.hksbd.base.BaseWebView;

/**
 * 带页面加载状态监听的 WebViewClient。
 * 在页面加载完成、加载错误时通知外部，并管理错误标记。
 */
public final class PageWebViewClient extends BridgeWebViewClient {

    /** 用于通知页面加载状态的回调 */
    public final WebContainerViews listener;

    /** 标记当前页面是否加载出错 */
    public boolean hasError = false;

    /**
     * Listener may be null; every callback checks it before use.
     */
    public PageWebViewClient(BaseWebView webView, WebContainerViews listener) {
        super(webView);
        this.listener = listener;
    }

    /**
     * 网页加载结束回调。
     * 如果当前无错误，则通知监听者隐藏视图。
     *
     * @param view 当前 WebView
     * @param url  当前加载完成的 URL
     */
    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Views are hidden only when no error was recorded since the last page start, so an error
        // view stays visible after a failed load finishes.
        if (listener != null && !hasError) {
            listener.hideViews();
        }
        Log.d("PageWebViewClient", "onPageFinished: " + url);
    }

    /**
     * 网页开始加载回调。
     * 重置错误标记。
     *
     * @param view    当前 WebView
     * @param url     开始加载的 URL
     * @param favicon 网页图标（可为 null）
     */
    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Cleared at each page start so an error on one page does not keep the next one from
        // hiding its views.
        hasError = false;
        Log.d("PageWebViewClient", "onPageStarted: " + url);
    }

    /**
     * 接收加载错误回调。
     * 设置错误标记，并显示默认错误视图。
     *
     * @param view    当前 WebView
     * @param request 失败的请求
     * @param error   错误信息
     */
    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // This variant also reports failed subresources, not only the main page; only a failed
        // main page sets the flag and shows the error view.
        super.onReceivedError(view, request, error);
        if (request.isForMainFrame()) {
            hasError = true;
            if (listener != null) {
                listener.showDefaultView();
            }
        }
        Log.e("PageWebViewClient", "onReceivedError: url=" + request.getUrl()
                + ", errorCode=" + error.getErrorCode()
                + ", description=" + error.getDescription());
    }

    /**
     * 接收加载错误回调（旧版接口）。
     * 设置错误标记，并显示默认错误视图。
     *
     * @param view        当前 WebView
     * @param errorCode   错误码
     * @param description 错误描述
     * @param failingUrl  加载失败的 URL
     */
    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Older-API variant of the error callback; it sets the same flag and shows the same error
        // view as the request-based one.
        super.onReceivedError(view, errorCode, description, failingUrl);
        hasError = true;
        if (listener != null) {
            listener.showDefaultView();
        }
        Log.e("PageWebViewClient", "onReceivedError (legacy): url=" + failingUrl
                + ", errorCode=" + errorCode
                + ", description=" + description);
    }
}
