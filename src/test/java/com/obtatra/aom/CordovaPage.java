/*
 * Builds MainActivity under Robolectric and drives Cordova's CordovaBridge with the same prompt
 * calls a page would make, so tests can send plugin actions and read back their results. The
 * constructor reads the bridge out of the SystemWebViewEngine by reflection and runs gap_init to
 * get the bridge secret, which every later exec and poll must carry. exec() keeps any results
 * returned with its prompt, and answers() adds those fetched by gap_poll after idling the main
 * looper. decode() turns Cordova's packed message string into {callbackId, status, payload}
 * triples.
 */
package com.obtatra.aom;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.apache.cordova.CordovaBridge;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.engine.SystemWebViewEngine;
import org.json.JSONArray;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the web page's part for MainActivity: what cordova.js does through its prompt bridge
 * (gap_init, gap: exec, gap_poll), answered by Cordova's own CordovaBridge and PluginManager.
 */
public class CordovaPage {
    /**
     * The origin sent with every prompt; MainActivityTest also expects it as MainActivity's launch
     * URL.
     */
    static final String ORIGIN = "https://localhost/index.html";

    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;
    private final CordovaBridge bridge;
    private final String secret;
    /**
     * Counts exec calls so each callback id is unique within one page, e.g. MyCustomPlugin1, then
     * MyCustomPlugin2.
     */
    private int callbacks;

    public CordovaPage() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The bridge is a private field of the engine, so it is read by reflection.
        bridge = (CordovaBridge) field(SystemWebViewEngine.class, "bridge").get(webView().getEngine());
        // gap_init returns the bridge secret; exec sends it as an integer and gap_poll sends it
        // back as text.
        secret = bridge.promptOnJsPrompt(ORIGIN, "", "gap_init:0");
    }

    public CordovaWebView webView() throws Exception {
        return (CordovaWebView) field(org.apache.cordova.CordovaActivity.class, "appView").get(activity);
    }

    /** cordova.exec(service, action, args): returns the callback id. */
    public String exec(String service, String action, String args) {
        String callbackId = service + (++callbacks);
        // The prompt's default text is the JSON array [secret, service, action, callbackId], and
        // the args go in as the prompt message.
        String head = new JSONArray().put(Integer.parseInt(secret)).put(service).put(action).put(callbackId).toString();
        // Results already queued when the prompt returns come back in its result and are kept for
        // answers().
        pending.addAll(decode(bridge.promptOnJsPrompt(ORIGIN, args, "gap:" + head)));
        return callbackId;
    }

    /**
     * Results taken from exec prompts that answers() has not handed out yet.
     */
    private final List<String[]> pending = new ArrayList<>();

    /** Runs the main looper and returns every answer so far: {callbackId, "OK"/"ERROR" + status, message}. */
    public List<String[]> answers() {
        // Idling first lets results posted to the main thread be queued before the poll.
        shadowOf(Looper.getMainLooper()).idle();
        pending.addAll(decode(bridge.promptOnJsPrompt(ORIGIN, "", "gap_poll:" + secret)));
        // The list is copied and then cleared, so each result is handed out only once.
        List<String[]> out = new ArrayList<>(pending);
        pending.clear();
        return out;
    }

    /** Polls answers() until one comes, or until 15 s have passed (an action may answer from a background task). */
    public List<String[]> awaitAnswers() throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        List<String[]> answers = answers();
        while (answers.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            answers = answers();
        }
        return answers;
    }

    /** The screens started since the last call. */
    public List<Intent> startedScreens() {
        List<Intent> out = new ArrayList<>();
        // getNextStartedActivity removes each intent it returns, so the loop stops at null with
        // the queue empty.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            out.add(i);
        }
        return out;
    }

    /** NativeToJsMessageQueue's packed form: "<length> <S|F><keep><status> <callbackId> <payload>"... */
    static List<String[]> decode(String packed) {
        List<String[]> out = new ArrayList<>();
        int at = 0;
        // A null poll result, meaning nothing is queued, decodes to an empty list.
        while (packed != null && at < packed.length()) {
            int space = packed.indexOf(' ', at);
            // Each message starts with its length in characters and a space. For "5 hello", length
            // is 5, the message is "hello", and at then moves past it.
            int length = Integer.parseInt(packed.substring(at, space));
            String message = packed.substring(space + 1, space + 1 + length);
            at = space + 1 + length;
            // Only messages starting with S or F are callback results; all others are skipped.
            if (message.charAt(0) != 'S' && message.charAt(0) != 'F') {
                continue;
            }
            int idEnd = message.indexOf(' ', message.indexOf(' ') + 1);
            // The status is the text after the keep flag up to the first space. For "S01
            // MyCustomPlugin1 strue" this gives OK1 and payload "true", with the leading s
            // dropped.
            String status = (message.charAt(0) == 'S' ? "OK" : "ERROR") + message.substring(2, message.indexOf(' '));
            String id = message.substring(message.indexOf(' ') + 1, idEnd);
            String payload = message.substring(idEnd + 1);
            out.add(new String[]{id, status, payload.startsWith("s") ? payload.substring(1) : payload});
        }
        return out;
    }

    /**
     * Opens a private field for reading; MainActivityTest also uses it for launchUrl.
     */
    static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
