/*
 * Hosts a web page in a BaseWebView, with a top bar placed below the status bar. onCreate takes
 * the URL from the extra_url extra, or a built-in demo page when it is empty, and loads it only if
 * it passes the allowedHosts check. An accepted page gets a PageWebViewClient, which changes the
 * bar and default view through WebContainerViews. Activity results are forwarded to UmeSdkApi, and
 * permission request 1001 either saves images or sends a failure reply.
 */
package com.norsabex.sdk.hksbd.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.norsabex.sdk.hksbd.R;
import com.norsabex.sdk.hksbd.api.UmeSdkApi;
import com.norsabex.sdk.hksbd.base.BaseWebView;
import com.norsabex.sdk.hksbd.core.PageWebViewClient;
import com.norsabex.sdk.hksbd.entity.C2wBase;
import com.norsabex.sdk.hksbd.jsbridge.SaveImageHandler;
import com.norsabex.sdk.hksbd.util.GsonHolder;
import com.norsabex.sdk.hksbd.util.PromptStrings;

import java.util.regex.Pattern;

public class WebContainerActivity extends AppCompatActivity {

    /**
     * In an entry that starts with *, the * becomes .* and dots are escaped, so *.a.b matches any
     * subdomain of a.b and, with the .*\. prefix removed, a.b itself. An entry with a path also
     * requires each later path part of the URL to match as a regex.
     */
    private static final String[] allowedHosts = new String[] {
        "*.pass.example", "*.pass-cn.example", "*.staging-pass.example", "*.qa-pass.example",
        "https://staging-pass.example/portal/web-sdk/V1/#/demo"
    };

    RelativeLayout topBar;

    RelativeLayout defaultView;

    private ImageView backButton;

    // 界面组件
    private BaseWebView webView;

    public final void initViews() {
        this.webView = this.findViewById(R.id.webview);
        this.defaultView = this.findViewById(R.id.default_view);
        this.backButton = this.findViewById(R.id.backBtn);
        this.topBar = this.findViewById(R.id.topBar);

        ((TextView) findViewById(R.id.tv_loading)).setText(PromptStrings.loadingText);

        this.backButton.setOnClickListener(v -> finish());

        // The status bar height is already in pixels.
        int statusBarHeightInPx = ImmersionBar.getStatusBarHeight(this);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) topBar.getLayoutParams();
        // Pushes the top bar down by the status bar height so it is not drawn under the status
        // bar.
        params.topMargin = statusBarHeightInPx;
        topBar.setLayoutParams(params);
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request and result codes are forwarded; the returned Intent is not used.
        UmeSdkApi.handleDocData(requestCode, resultCode);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_container);

        // 初始化视图
        this.initViews();

        // 获取要加载的URL
        String webUrl = this.getIntent().getStringExtra("extra_url");
        if (TextUtils.isEmpty(webUrl)) {
            webUrl = "https://staging-pass.example/portal/web-sdk/V1/#/demo";
        }

        this.webView.setWebChromeClient(new WebChromeClient());
        if (!TextUtils.isEmpty(webUrl)) {

            boolean whiteList = false;
            // Only https pages are loaded, and a host pattern is matched against the URL's real
            // host, not against text that a query or fragment can add to the first segment.
            Uri uri = Uri.parse(webUrl);
            String webHost = "https".equalsIgnoreCase(uri.getScheme()) ? uri.getHost() : null;
            for (String host : allowedHosts) {
                String newHostStr, newWebUrl;

                // A URL that begins with an entry's exact text is accepted at once, before the
                // scheme and host checks; the demo entry accepts the default URL this way.
                whiteList = webUrl.startsWith(host);
                if (!whiteList) {
                    if (webUrl.startsWith("https://")) {
                        newWebUrl = webUrl.replace("https://", "");
                    } else if (webUrl.startsWith("http://")) {
                        newWebUrl = webUrl.replace("http://", "");
                    } else {
                        newWebUrl = webUrl;
                    }
                    if (host.startsWith("https://")) {
                        newHostStr = host.replace("https://", "");
                    } else if (host.startsWith("http://")) {
                        newHostStr = host.replace("http://", "");
                    } else {
                        newHostStr = host;
                    }
                    String newHostStrRegex = newHostStr.replace(".", "\\.");
                    newHostStrRegex = newHostStrRegex.replace("*", ".*");
                    // For the demo entry the pattern splits into six parts, so the URL needs at
                    // least six slash-separated parts. Part 0 is matched against the parsed host,
                    // and parts 1 to 5 are matched by position.
                    String[] newWebUrlArr = newWebUrl.split("/");
                    String[] newHostStrArr = newHostStrRegex.split("/");
                    if (newWebUrlArr.length >= newHostStrArr.length && newHostStrArr.length > 0) {
                        String pre = newHostStrArr[0];
                        // Pattern.matches requires the whole host to match. The second attempt
                        // drops the .*\. prefix so that a bare domain also passes, for example a.b
                        // against *.a.b.
                        whiteList = webHost != null && (Pattern.matches(pre, webHost) || Pattern.matches(pre.replace(".*\\.", ""), webHost));
                        if (whiteList) {
                            for (int i = 1; i < newHostStrArr.length; ++i) {
                                // The first mismatching part rejects this entry, and the outer
                                // loop tries the next one.
                                whiteList = Pattern.matches(newHostStrArr[i], newWebUrlArr[i]);
                                if (!whiteList)
                                    break;
                            }
                        }
                    }
                }
                if (whiteList) {
                    break;
                }
            }
            if (whiteList) {
                this.webView.setWebViewClient(new PageWebViewClient(this.webView, new WebContainerViews(this)));
                this.webView.loadUrl(webUrl);
            } else {
                // A rejected URL is never loaded; only the default view is hidden.
                this.defaultView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected final void onDestroy() {
        if (this.webView != null) {
            // A blank page replaces the current content before the WebView is destroyed.
            this.webView.loadUrl("about:blank");
            this.webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1001 is handled. On a grant, SaveImageHandler.saveBitmaps runs; on a
        // denial or an empty result array, the save callback, if one is set, receives code -10002.
        if (requestCode == 1001) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                SaveImageHandler.saveBitmaps();
            } else {
                if (SaveImageHandler.callback != null) {
                    Log.e("WebContainerActivity", "onRequestPermissionsResult: request image permission fail");
                    SaveImageHandler.callback.onCallBack(
                        GsonHolder.gson.toJson(new C2wBase(-10002, "保存失败", "{}"))
                    );
                }
            }
        }
    }
}
