/*
 * Robolectric tests that start SemiTokenHandler and SSBDAPIHandler calls and check the result code
 * each listener reports. Every listener writes its code into the shared codes map under its own
 * label. awaitCodes then waits until the expected number of labels has arrived, running the main
 * looper on each pass so that callbacks posted there get delivered. The checks follow one rule: a
 * call whose inputs are empty answers -2, and one that goes on toward the network answers -3.
 */
package com.zenlabex.sbd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.ArrayMap;

import com.zenlabex.sbd.Domain.PassengerName;
import com.zenlabex.sbd.Domain.TokenList;
import com.zenlabex.sbd.Domain.TokenResultList;
import com.zenlabex.sbd.SemiToken.SSBDAPIHandler;
import com.zenlabex.sbd.SemiToken.SemiTokenHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * App ids made here are outside SchemeManager's tables, so they get no endpoint: every call that
 * reaches the network answers -3, and one with empty inputs answers -2 before it.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendCallsTest {
    /**
     * DialogsAndThemeTest also uses this id, so the scheme tests run with the same unknown app id.
     */
    static final String APP_ID = "app-made-here";
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Each listener adds one entry, so the map's size counts the calls that have answered. A label
     * written twice would replace its entry and would not raise the count.
     */
    private final Map<String, Integer> codes = new TreeMap<>();

    /**
     * Polls every 50 ms for up to 20 s. Each pass idles Robolectric's paused main looper so that
     * work the handlers posted there can run. On timeout it returns without failing, and the
     * assertions that follow report which labels are missing.
     */
    private void awaitCodes(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (codes.size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void semiTokensAnswerInvalidInputOrNoEndpoint() throws InterruptedException {
        // One data group is shared by the single-token handlers and by both entries of the token
        // list.
        ArrayMap<String, String> dgs = new ArrayMap<>();
        dgs.put("DG1", "AAEC");
        // An empty passenger name is refused before any request is sent, giving -2. The next
        // handler differs only in the name, so it goes further and gives -3.
        new SemiTokenHandler("", dgs, APP_ID, "key", "20260101120000000", activity)
                .setListener((SemiTokenHandler.CreateSemiTokenListener) (code, remarks) -> codes.put("empty", code));
        new SemiTokenHandler("M1CHAN/TAI MAN", dgs, APP_ID, "key", "20260101120000000", activity)
                .setListener((SemiTokenHandler.CreateSemiTokenListener) (code, remarks) -> codes.put("one", code));
        List<TokenResultList> results = new ArrayList<>();
        ArrayList<TokenList> tokens = new ArrayList<>();
        tokens.add(new TokenList("M1CHAN/TAI MAN", dgs));
        tokens.add(new TokenList("", dgs));
        // The list handler reports 0 overall, and each TokenResultList carries its own code. The
        // order of the results isn't asserted, so the codes are sorted first. For example, {-2,
        // -3} becomes [-3, -2]: index 0 is the named token and index 1 is the empty name.
        new SemiTokenHandler(tokens, APP_ID, "key", "20260101120000000", activity)
                .setListener((SemiTokenHandler.CreateSemiTokenListListener) (code, remarks, list) -> {
                    results.addAll(list);
                    codes.put("list", code);
                });
        awaitCodes(3);
        assertEquals(Integer.valueOf(-2), codes.get("empty"));
        assertEquals(Integer.valueOf(-3), codes.get("one"));
        assertEquals(Integer.valueOf(0), codes.get("list"));
        int[] perToken = results.stream().mapToInt(TokenResultList::getCode).sorted().toArray();
        assertEquals(-3, perToken[0]);
        assertEquals(-2, perToken[1]);
    }

    @Test
    public void gatewayCallsAnswerInvalidInputOrNoEndpoint() throws InterruptedException {
        String ts = "20260101120000000";
        // An empty language on GetDisplayMessage and an empty app id on GetSDKConfig each give -2.
        // The same calls with every input filled give -3.
        message(new SSBDAPIHandler(APP_ID, "key", ts, "", "GetDisplayMessage", activity), "displayEmpty");
        message(new SSBDAPIHandler(APP_ID, "key", ts, "ENG", "GetDisplayMessage", activity), "display");
        message(new SSBDAPIHandler("", "key", ts, "ENG", "GetSDKConfig", activity), "configEmpty");
        message(new SSBDAPIHandler(APP_ID, "key", ts, "ENG", "GetSDKConfig", activity), "config");
        message(new SSBDAPIHandler(APP_ID, "key", ts, "UploadEventLog", "K1", 22, 0, "", "HKG", activity), "event");
        List<PassengerName> names = new ArrayList<>();
        names.add(new PassengerName("CHAN", "TAI MAN", "1"));
        message(new SSBDAPIHandler(APP_ID, "key", ts, "ENG", "NameChecking", activity, "P<HKG", names), "names");
        // GetImage and GetLicenseToken need their own listener types, so they are not passed
        // through message().
        new SSBDAPIHandler(APP_ID, "key", ts, "ENG", "GetImage", "AN_PASSPORT_SCAN", 0, "Robolectric", "", activity)
                .setListener((SSBDAPIHandler.GetImageMesaageListener) (code, remarks, upToDate, version, fileType, file) -> codes.put("image", code));
        new SSBDAPIHandler(APP_ID, "key", ts, "GetLicenseToken", activity)
                .setListener((SSBDAPIHandler.GetTokenListener) (code, remarks, token) -> codes.put("token", code));
        awaitCodes(8);
        // The values in Map.of autobox to Integer, so the map equals codes exactly when every
        // label has its expected code and no label is extra.
        Map<String, Integer> expected = new TreeMap<>(Map.of("displayEmpty", -2, "display", -3, "configEmpty", -2,
                "config", -3, "event", -3, "names", -3, "image", -3, "token", -3));
        assertEquals(expected, codes);
    }

    /**
     * Registers a GetDisplayMesaageListener whatever the request is. The cast picks that
     * setListener overload, and the config, event-log and name-check handlers are passed through
     * here as well.
     */
    private void message(SSBDAPIHandler handler, String name) {
        handler.setListener((SSBDAPIHandler.GetDisplayMesaageListener) (code, remarks, message) -> codes.put(name, code));
    }
}
