/*
 * Sends each MyCustomPlugin action the way a page would, through CordovaPage's exec, and checks
 * the answer's status and payload as well as the state left in the SDKs. Answers are read as
 * {callbackId, status, payload}, with status as OK or ERROR followed by the number Cordova passed.
 * The tests other than the first run initSDK with INIT and discard its answer, so later actions
 * find UmeSdkApi set up.
 */
package com.obtatra.aom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.norsabex.sdk.hksbd.activity.WebContainerActivity;
import com.norsabex.sdk.hksbd.api.UmeSdkApi;
import com.norsabex.sdk.hksbd.network.ApiRequestSender;
import com.zenlabex.sbd.RetrieveTravelDocument.RetrieveTravelDocument;
import com.zenlabex.sbd.RetrieveTravelDocument.RetrieveTravelDocumentActivity;
import com.zenlabex.sbd.config.LanguageManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The plugin's actions as the page sends them through Cordova's bridge. */
@RunWith(RobolectricTestRunner.class)
public class MyCustomPluginTest {
    /**
     * One argument object with every key initSDK reads, and language CHT; the first test then
     * shows that a call with keys missing fails.
     */
    static final String INIT = "[{\"APP_ID\":\"app-made-here\",\"UME_APP_ID\":\"ume-app\",\"UME_APP_SECRET\":\"ume-secret\","
            + "\"API_KEY\":\"key\",\"language\":\"CHT\"}]";

    /**
     * Fails unless exactly one answer came, so a missing or duplicate callback shows up.
     */
    private static String[] only(List<String[]> answers) {
        assertEquals(1, answers.size());
        return answers.get(0);
    }

    @Test
    public void getDeviceInfoAndInitSdk() throws Exception {
        CordovaPage page = new CordovaPage();
        page.exec("MyCustomPlugin", "getDeviceInfo", "[]");
        JSONObject device = new JSONObject(only(page.answers())[2]);
        // Robolectric reports its device model as robolectric.
        assertEquals("robolectric", device.getString("model"));
        assertTrue(device.has("manufacturer") && device.has("osVersion"));

        page.exec("MyCustomPlugin", "initSDK", INIT);
        // initSDK answers the text true. It sets UmeSdkApi's app id and secret from UME_APP_ID and
        // UME_APP_SECRET, creates the request sender and loads the CHT strings.
        assertEquals("true", only(page.answers())[2]);
        assertEquals("ume-app", UmeSdkApi.appId);
        assertEquals("ume-secret", UmeSdkApi.appSecret);
        assertNotNull(ApiRequestSender.instance);
        assertEquals("是", LanguageManager.yes);
        // LanguageManager's state is process-wide, so it is switched back to English here.
        LanguageManager.getInstance().init("ENG");

        page.exec("MyCustomPlugin", "initSDK", "[{\"APP_ID\":\"a\"}]");
        // With only APP_ID, initSDK answers an error with status 8.
        assertEquals("ERROR8", only(page.answers())[1]);
    }

    @Test
    public void readTravelDataAnswersWithTheFlowsResult() throws Exception {
        CordovaPage page = new CordovaPage();
        page.exec("MyCustomPlugin", "initSDK", INIT);
        page.answers();
        String read = "[{\"documentNumber\":\"K1\",\"surName\":\"CHAN\",\"givenName\":\"TAI MAN\",\"verifyType\":\"1\"}]";

        page.exec("MyCustomPlugin", "readTravelData", read);
        // readTravelData starts the document flow for a result, using
        // RetrieveTravelDocument.REQUEST_CODE.
        ShadowActivity.IntentForResult started = shadowOf(page.activity).getNextStartedActivityForResult();
        assertEquals(RetrieveTravelDocument.REQUEST_CODE, started.requestCode);
        // The flow is built from its intent and its own result code is handed back. The plugin
        // answers a JSON object with requestCode 2834 and resultCode -1.
        RetrieveTravelDocumentActivity flow = Robolectric.buildActivity(RetrieveTravelDocumentActivity.class, started.intent).setup().get();
        shadowOf(page.activity).receiveResult(started.intent, shadowOf(flow).getResultCode(), null);
        JSONObject refused = new JSONObject(only(page.answers())[2]);
        assertEquals(2834, refused.getInt("requestCode"));
        assertEquals(-1, refused.getInt("resultCode"));

        page.exec("MyCustomPlugin", "readTravelData", read);
        started = shadowOf(page.activity).getNextStartedActivityForResult();
        // Handing back NORMAL instead gives OK1, and the payload's JSON has a DGs key.
        shadowOf(page.activity).receiveResult(started.intent, RetrieveTravelDocument.NORMAL, null);
        String[] success = only(page.answers());
        assertEquals("OK1", success[1]);
        assertTrue(success[2], new JSONObject(success[2]).has("DGs"));
    }

    @Test
    public void getTokenForAnAppIdWithNoEndpointAnswersItsCode() throws Exception {
        CordovaPage page = new CordovaPage();
        page.exec("MyCustomPlugin", "initSDK", INIT);
        page.answers();
        // Every key getToken reads is present, but this app id has no endpoint. The answer is
        // ERROR9 with payload -3, and a toast starting "Code: -3" is shown.
        page.exec("MyCustomPlugin", "getToken", "[{\"BCBP\":\"M1CHAN/TAI MAN\",\"flightNo\":\"CX1\",\"flightDate\":\"2026-12-20\","
                + "\"deptCode\":\"HKG\",\"destCode\":\"PEK\",\"deptTime\":\"12:00\",\"destTime\":\"15:00\",\"ticketNo\":\"160\","
                + "\"mrz\":\"P<HKG\",\"documentNumber\":\"K1\",\"dateOfBirth\":\"800101\",\"expiryDate\":\"300101\","
                + "\"DGs\":\"{\\\"DG1\\\":\\\"YV8=\\\"}\"}]");
        // awaitAnswers is used here because this answer can come from a background task.
        String[] answer = only(page.awaitAnswers());
        assertEquals("ERROR9", answer[1]);
        assertEquals("-3", answer[2]);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Code: -3"));

        // A missing key is answered as an error rather than left waiting.
        page.exec("MyCustomPlugin", "getToken", "[{\"BCBP\":\"M1CHAN/TAI MAN\"}]");
        // answers() is read without waiting: the missing-key error comes back at once.
        assertEquals("ERROR9", only(page.answers())[1]);
    }

    @Test
    public void openHomeViewOpensTheContainerWithItsData() throws Exception {
        CordovaPage page = new CordovaPage();
        page.exec("MyCustomPlugin", "initSDK", INIT);
        page.answers();
        // A full home-view argument; the action answers true and starts a WebContainerActivity.
        page.exec("MyCustomPlugin", "openHomeView", "[{\"surName\":\"CHAN\",\"givenName\":\"TAI MAN\",\"documentNumber\":\"K1\","
                + "\"flightNo\":\"CX1\",\"flightDate\":\"2026-12-20\",\"deptCode\":\"HKG\",\"destCode\":\"PEK\",\"deptTime\":\"12:00\","
                + "\"destTime\":\"15:00\",\"ticketNo\":\"160\",\"checkInDeadlineDate\":\"2026-12-20\",\"checkInDeadlineTime\":\"11:00\","
                + "\"limitBaggage\":\"23\"}]");
        assertEquals("true", only(page.answers())[2]);
        Intent screen = page.startedScreens().get(0);
        assertEquals(WebContainerActivity.class.getName(), screen.getComponent().getClassName());
        // The stored home view keeps the surname and also carries the UME app id and the language
        // from initSDK.
        assertEquals("CHAN", UmeSdkApi.getHomeView().getSurname());
        assertEquals("ume-app", UmeSdkApi.getHomeView().getUmeAppid());
        assertEquals("CHT", UmeSdkApi.getHomeView().getLanguage());

        // openHomeView with only surName answers ERROR9.
        page.exec("MyCustomPlugin", "openHomeView", "[{\"surName\":\"CHAN\"}]");
        assertEquals("ERROR9", only(page.answers())[1]);
    }
}
