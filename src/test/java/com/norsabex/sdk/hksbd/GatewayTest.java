/*
 * Robolectric tests that run the SDK's signed request path against a UmeGatewayStandIn listening
 * on loopback. After initialisation, ApiRequestSender.instance is replaced with a sender whose
 * OkHttp client points gateway.example at that port, and ShadowCryptoUtil gets the gateway's
 * public key. The tests check either the JSON records the gateway accepted or what a Result
 * callback received. Both arrive asynchronously, so Result.await and awaitAccepted poll for up to
 * ten seconds.
 */
package com.norsabex.sdk.hksbd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.norsabex.sdk.hksbd.activity.WebContainerActivity;
import com.norsabex.sdk.hksbd.api.UmeSdkApi;
import com.norsabex.sdk.hksbd.network.ApiCallback;
import com.norsabex.sdk.hksbd.network.ApiRequestSender;
import com.obtatra.aom.CordovaPage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;
import java.util.HashMap;

import gateway.UmeGatewayStandIn;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** Signed, encrypted requests end to end against the gateway stand-in on loopback. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCryptoUtil.class, instrumentedPackages = "com.norsabex.sdk.hksbd.util")
public class GatewayTest {
    /**
     * Built anew for each test with the secret "ume-secret"; requests signed with a different
     * secret are refused.
     */
    private UmeGatewayStandIn gateway;

    @Before
    public void setUp() throws Exception {
        gateway = new UmeGatewayStandIn("ume-secret");
        // Must be set before any request so that the shadowed crypto code encrypts for this
        // gateway.
        ShadowCryptoUtil.gatewayKey = gateway.publicKey();
    }

    @After
    public void tearDown() {
        // Closing frees the port between tests.
        gateway.close();
    }

    /** The setting that points gateway.example at a loopback port. */
    private static ApiRequestSender senderTo(int port) {
        // Only the host gateway.example is rewritten, to plain http on 127.0.0.1. Other URLs, such
        // as the MockWebServer address used below, pass through unchanged.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            HttpUrl url = chain.request().url();
            if (url.host().equals("gateway.example")) {
                url = url.newBuilder().scheme("http").host("127.0.0.1").port(port).build();
            }
            return chain.proceed(chain.request().newBuilder().url(url).build());
        }).build();
        return new ApiRequestSender(new HashMap(), client);
    }

    private void initSdk(String secret) {
        // The sender is replaced after initSDK, as it is again after the Cordova initSDK further
        // down, so that requests use the loopback client.
        UmeSdkApi.initSDK("app-made-here", "ume-app", secret, "key", "ENG", RuntimeEnvironment.getApplication().getPackageName());
        ApiRequestSender.instance = senderTo(gateway.port());
    }

    private static final class Result extends ApiCallback {
        /**
         * Stays null until either callback fires.
         */
        String outcome;

        @Override
        public void onSuccess(String message, String data) {
            outcome = "ok " + message + " " + data;
        }

        @Override
        public void onError(int code, String message) {
            outcome = code + " " + message;
        }

        /**
         * Returns null if nothing arrives within ten seconds, which then fails the caller's
         * assertions.
         */
        String await() throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            while (outcome == null && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                // Runs work posted to the main looper, which is where the callback can be
                // delivered.
                shadowOf(Looper.getMainLooper()).idle();
            }
            return outcome;
        }
    }

    private void awaitAccepted(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (gateway.accepted.size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // Checks the exact count, so an extra accepted request fails as well.
        assertEquals(count, gateway.accepted.size());
    }

    @Test
    public void theDemoButtonIsRefusedBeforeInitThenPostsTheCheckRecord() throws Exception {
        // With no sender, the demo button throws IllegalStateException instead of sending
        // anything.
        ApiRequestSender.instance = null;
        HKSBDActivity demo = Robolectric.buildActivity(HKSBDActivity.class).setup().get();
        Button request = demo.findViewById(R.id.request);
        assertThrows(IllegalStateException.class, request::performClick);

        initSdk("ume-secret");
        request.performClick();
        awaitAccepted(1);
        JSONObject record = gateway.accepted.get(0);
        assertEquals("/api/dsbd/check/add", record.getString("path"));
        assertEquals("CA1236", record.getString("flightNo"));
        assertEquals("ume-app", record.getString("appid"));
        // The stored record shows the request path, the app id given to initSDK and the signature
        // type.
        assertEquals("SIGN_SM3", record.getString("type"));
    }

    @Test
    public void sendRequestAnswersSuccessGatewayErrorsTransportAndParseFailures() throws Exception {
        initSdk("ume-secret");
        Result ok = new Result();
        // Arguments are path, method, headers as JSON and body as JSON; the gateway's success data
        // echoes the full path and the body fields.
        ApiRequestSender.instance.sendRequest("dsbd/query", "POST", "{\"X-Trace\":\"t1\"}", "{\"ticketNo\":\"160\"}", ok);
        String answer = ok.await();
        assertTrue(answer, answer.startsWith("ok success "));
        JSONObject data = new JSONObject(answer.substring("ok success ".length()));
        assertEquals("/api/dsbd/query", data.getString("path"));
        assertEquals("160", data.getString("ticketNo"));

        // Changing the secret after init breaks the signature, and the gateway's error code and
        // message reach onError unchanged.
        UmeSdkApi.appSecret = "another-secret";
        Result badSign = new Result();
        ApiRequestSender.instance.sendRequest("dsbd/query", "POST", "", "{\"ticketNo\":\"160\"}", badSign);
        assertEquals("4001 invalid sign", badSign.await());

        // Binding port 0 and then closing the socket leaves a port with no listener, so the send
        // fails in transport and reports -1.
        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        Result dead = new Result();
        senderTo(closed).sendRequest("dsbd/query", "POST", "", "{}", dead);
        assertTrue(dead.await().startsWith("-1 "));

        // A reply that is not sealed cannot be parsed and reports -2; the full URL is not
        // rewritten by the interceptor.
        try (MockWebServer plain = new MockWebServer()) {
            plain.enqueue(new MockResponse().setBody("not sealed"));
            Result garbled = new Result();
            ApiRequestSender.instance.sendRequest(plain.url("/api/x").toString(), "POST", "", "{}", garbled);
            assertTrue(garbled.await().startsWith("-2 "));
        }
    }

    @Test
    public void theBridgesRequestAndGetTokensCheckRecordReachTheGateway() throws Exception {
        initSdk("ume-secret");
        WebContainerActivity container = Robolectric.buildActivity(WebContainerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebContainerActivity.class).putExtra("extra_url", WebContainerTest.ALLOWED)).setup().get();
        Page page = new Page(container.findViewById(R.id.webview));
        // The page calls the bridge's request handler with the url, method and body as a JSON
        // string.
        page.call("request", "{\"url\":\"dsbd/query\",\"method\":\"POST\",\"body\":\"{\\\"ticketNo\\\":\\\"160\\\"}\"}");
        awaitAccepted(1);
        long end = System.currentTimeMillis() + 5000;
        // The page's answer arrives after the gateway accepts the request, so it is polled for.
        while (!page.answer().has("status") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        JSONObject answer = page.answer();
        assertEquals(0, answer.getInt("status"));
        assertEquals("160", answer.getJSONObject("data").getString("ticketNo"));

        CordovaPage cordova = new CordovaPage();
        // The Cordova plugin path initialises the SDK again with the same values.
        cordova.exec("MyCustomPlugin", "initSDK", "[{\"APP_ID\":\"app-made-here\",\"UME_APP_ID\":\"ume-app\","
                + "\"UME_APP_SECRET\":\"ume-secret\",\"API_KEY\":\"key\",\"language\":\"ENG\"}]");
        ApiRequestSender.instance = senderTo(gateway.port());
        cordova.exec("MyCustomPlugin", "getToken", "[{\"BCBP\":\"M1CHAN/TAI MAN\",\"flightNo\":\"CX1\",\"flightDate\":\"2026-12-20\","
                + "\"deptCode\":\"HKG\",\"destCode\":\"PEK\",\"deptTime\":\"12:00\",\"destTime\":\"15:00\",\"ticketNo\":\"160\","
                + "\"mrz\":\"P<HKG\",\"documentNumber\":\"K1\",\"dateOfBirth\":\"800101\",\"expiryDate\":\"300101\","
                + "\"DGs\":\"{\\\"DG1\\\":\\\"YV8=\\\"}\"}]");
        // The second accepted record is getToken's check record; its bcbp comes from BCBP, and its
        // lang comes from the language set at init.
        awaitAccepted(2);
        JSONObject check = gateway.accepted.get(1);
        assertEquals("/api/dsbd/check/add", check.getString("path"));
        assertEquals("M1CHAN/TAI MAN", check.getString("bcbp"));
        assertEquals("ENG", check.getString("lang"));
        assertEquals("CX1", check.getString("flightNo"));
    }
}
