/*
 * Drives WebContainerActivity under Robolectric to check which URLs its WebView loads, how load
 * events switch the fallback and top-bar views, and how the page's bridge calls are answered. Each
 * test builds the activity with open(), then reads the shadow WebView's last loaded URL or drives
 * its installed WebViewClient by hand. The handler test talks through a Page wrapped around the
 * WebView: call() sends a handler name with JSON arguments, and answer() is read as a JSON object
 * with status and data. Some answers are read again after a later event, such as a permission
 * result or a pending callback. Several steps lean on process-wide state: AppHelper.application,
 * UmeSdkApi's init and home view, and PendingCallback.callback.
 */
package com.norsabex.sdk.hksbd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.nfc.NfcAdapter;
import android.util.Base64;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;

import com.gyf.immersionbar.ImmersionBar;

import com.norsabex.sdk.hksbd.activity.BarcodeScanActivity;
import com.norsabex.sdk.hksbd.activity.NfcReaderActivity;
import com.norsabex.sdk.hksbd.activity.QRCodeScanActivity;
import com.norsabex.sdk.hksbd.activity.WebContainerActivity;
import com.norsabex.sdk.hksbd.api.UmeSdkApi;
import com.norsabex.sdk.hksbd.base.BaseWebView;
import com.norsabex.sdk.hksbd.entity.C2wHomeView;
import com.norsabex.sdk.hksbd.jsbridge.PendingCallback;
import com.norsabex.sdk.hksbd.util.AppHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WebContainerTest {
    /**
     * The URL the tests accept; it must load as given, while lookalikes that only carry
     * pass.example in a path or query, or that use http, must not.
     */
    static final String ALLOWED = "https://app.pass.example/sbd/index.html";

    /**
     * Puts the URL in the extra_url extra, or adds no extra when url is null. setup() then runs
     * onCreate, onStart and onResume before the test reads any view.
     */
    private static ActivityController<WebContainerActivity> open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebContainerActivity.class);
        if (url != null) {
            intent.putExtra("extra_url", url);
        }
        return Robolectric.buildActivity(WebContainerActivity.class, intent).setup();
    }

    /**
     * A minimal GET request for the newer onReceivedError overload. isForMainFrame lets a test
     * tell a failed sub-resource (mainFrame false) from a failure of the page itself.
     */
    private static WebResourceRequest request(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    /**
     * Finds the container's WebView by its layout id; its shadow records the loaded URLs and the
     * WebViewClient in use.
     */
    private static BaseWebView webView(WebContainerActivity activity) {
        return activity.findViewById(R.id.webview);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void allowedUrlsLoadAndOthersDoNot() {
        // The SDK's application, as one process has it; an earlier test's would keep its density.
        AppHelper.application = RuntimeEnvironment.getApplication();
        // An allowed URL is loaded exactly as given, with nothing added or rewritten.
        WebContainerActivity allowed = open(ALLOWED).get();
        assertEquals(ALLOWED, shadowOf(webView(allowed)).getLastLoadedUrl());
        // The top bar sits below the status bar, whose height is in pixels already.
        View topBar = allowed.findViewById(R.id.topBar);
        // The margin is compared in raw pixels with no dp conversion; under the xhdpi qualifier, a
        // stray dp-to-px step would show up as a factor of two.
        assertEquals(ImmersionBar.getStatusBarHeight(allowed), ((ViewGroup.MarginLayoutParams) topBar.getLayoutParams()).topMargin);
        // With no extra_url the container falls back to its default demo portal URL.
        WebContainerActivity byDefault = open(null).get();
        assertEquals("https://staging-pass.example/portal/web-sdk/V1/#/demo", shadowOf(webView(byDefault)).getLastLoadedUrl());

        // The host is evil.test and pass.example appears only in the path, so a substring match
        // would wrongly accept it.
        WebContainerActivity refused = open("https://evil.test/pass.example").get();
        assertNull(shadowOf(webView(refused)).getLastLoadedUrl());
        // A refused URL leaves the WebView empty and does not show the fallback view either.
        assertEquals(View.GONE, refused.findViewById(R.id.default_view).getVisibility());
        // Here pass.example sits only in a query parameter, and the next URL has the right host
        // but plain http; both are refused.
        assertNull(shadowOf(webView(open("https://other.example?from=www.pass.example").get())).getLastLoadedUrl());
        assertNull(shadowOf(webView(open("http://www.pass.example/").get())).getLastLoadedUrl());

        // A refused container still has a working back button: a click finishes the activity.
        refused.findViewById(R.id.backBtn).performClick();
        assertTrue(refused.isFinishing());
    }

    @Test
    public void loadStatesSwitchTheViews() {
        // The client is called in the order a WebView would call it: started, error, finished.
        WebContainerActivity activity = open(ALLOWED).get();
        BaseWebView webView = webView(activity);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageStarted(webView, ALLOWED, null);
        // A page-level error from the legacy overload, code -2, between start and finish leaves
        // the fallback view showing after onPageFinished.
        client.onReceivedError(webView, -2, "offline", ALLOWED);
        client.onPageFinished(webView, ALLOWED);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.default_view).getVisibility());
        // A new start begins a fresh load, so the sub-resource error below must not bring the
        // fallback view back.
        client.onPageStarted(webView, ALLOWED, null);
        // A failed image of a page that loads does not stand for the page.
        client.onReceivedError(webView, request(ALLOWED + "/logo.png", false), new WebResourceError() {
            @Override
            public int getErrorCode() {
                return -2;
            }

            @Override
            public CharSequence getDescription() {
                return "offline";
            }
        });
        client.onPageFinished(webView, ALLOWED);
        // After a load with no page-level error, both the fallback view and the top bar are
        // hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.default_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.topBar).getVisibility());
    }

    @Test
    public void theHandlersAnswerThePage() throws Exception {
        // Reporting NFC as a system feature gives the activity an adapter. It is disabled first,
        // so readTravelDocData can be refused before it is switched on.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        WebContainerActivity activity = open(ALLOWED).get();
        shadowOf(NfcAdapter.getDefaultAdapter(activity)).setEnabled(false);
        Page page = new Page(webView(activity));

        // setFullscreen answers status 0 and returns the status bar height in its data.
        page.call("setFullscreen", "{\"showStatusMsg\":false}");
        JSONObject fullscreen = page.answer();
        assertEquals(0, fullscreen.getInt("status"));
        assertTrue(fullscreen.getJSONObject("data").has("statusbarHeight"));

        // Encodes a 2x2 PNG as a data URL in imgArray, so the save path gets real image bytes.
        Bitmap dot = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        dot.compress(Bitmap.CompressFormat.PNG, 100, png);
        String image = "data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
        page.call("saveImgsToAlbum", "{\"imgArray\":[\"" + image + "\"]}");
        // The call first reads status 0. The permission result handed in below, with request code
        // 1001, makes the same call answer again.
        assertEquals(0, page.answer().getInt("status"));
        // Before Android 10 the storage permission is asked first; a refusal answers -10002.
        activity.onRequestPermissionsResult(1001, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(-10002, page.answer().getInt("status"));

        // After initSDK, openHomeView stores the home view. getNativeParams then answers with its
        // surname and with the appSecret given to initSDK.
        C2wHomeView home = new C2wHomeView();
        home.setSurname("CHAN");
        UmeSdkApi.initSDK("app-made-here", "ume-app", "ume-secret", "key", "ENG", activity.getPackageName());
        UmeSdkApi.openHomeView(activity, home);
        page.call("getNativeParams", "{}");
        JSONObject params = page.answer();
        assertEquals(0, params.getInt("status"));
        assertEquals("CHAN", params.getJSONObject("data").getString("surname"));
        assertEquals("ume-secret", params.getJSONObject("data").getString("appSecret"));
        // Drains the screen that openHomeView started, so the next getNextStartedActivity returns
        // the scanner.
        shadowOf(activity).getNextStartedActivity();

        // Type qrcode opens the QR scanner; with no type, scanCode opens the barcode scanner.
        page.call("scanCode", "{\"type\":\"qrcode\"}");
        assertEquals(QRCodeScanActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        page.call("scanCode", "{}");
        assertEquals(BarcodeScanActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The scan result comes later through the static PendingCallback; the JSON handed to it
        // becomes the page's answer, with data "later".
        PendingCallback.callback.onCallBack("{\"status\":0,\"statusMessage\":\"ok\",\"data\":\"later\"}");
        assertEquals("later", page.answer().getString("data"));

        // openContainer starts another container with the URL in extra_url, here a pass.example
        // subdomain, and answers 0.
        page.call("openContainer", "{\"url\":\"https://other.pass.example/\"}");
        assertEquals("https://other.pass.example/", shadowOf(activity).getNextStartedActivity().getStringExtra("extra_url"));
        assertEquals(0, page.answer().getInt("status"));

        // request reads status 0 at first and turns to -1 once the request fails. The loop polls
        // for up to 10 s because that failure can arrive later.
        page.call("request", "{\"url\":\"dsbd/check/add\",\"body\":\"{}\"}");
        long end = System.currentTimeMillis() + 10000;
        while (page.answer().getInt("status") == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertEquals(-1, page.answer().getInt("status"));

        // While the NFC adapter is disabled, readTravelDocData answers -10003.
        page.call("readTravelDocData", "{\"documentNumber\":\"K1\",\"dateOfBirth\":\"800101\",\"dateOfExpiry\":\"300101\"}");
        assertEquals(-10003, page.answer().getInt("status"));
        // Once the adapter is enabled, the same call starts NfcReaderActivity and passes the
        // document fields as extras, e.g. dateOfExpiry 300101.
        shadowOf(NfcAdapter.getDefaultAdapter(activity)).setEnabled(true);
        page.call("readTravelDocData", "{\"documentNumber\":\"K1\",\"dateOfBirth\":\"800101\",\"dateOfExpiry\":\"300101\"}");
        Intent nfc = shadowOf(activity).getNextStartedActivity();
        assertEquals(NfcReaderActivity.class.getName(), nfc.getComponent().getClassName());
        assertEquals("300101", nfc.getStringExtra("dateOfExpiry"));

        // closeWebview answers 0 and finishes the container.
        page.call("closeWebview", "{}");
        assertEquals(0, page.answer().getInt("status"));
        assertTrue(activity.isFinishing());
    }
}
