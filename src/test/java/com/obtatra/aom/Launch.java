package com.obtatra.aom;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/**
 * The program's start (README): opens MainActivity and sends each plugin action of
 * tools/launch.sh through Cordova's bridge, printing every screen started and then every answer.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void launch() throws Exception {
        // The file alternates lines: an action, then its JSON arguments. An unpaired last line is
        // ignored.
        List<String> args = Files.readAllLines(Paths.get(System.getProperty("launch.args")));
        CordovaPage page = new CordovaPage();
        for (int i = 0; i + 1 < args.size(); i += 2) {
            System.out.println("> " + args.get(i) + " " + args.get(i + 1));
            page.exec("MyCustomPlugin", args.get(i), args.get(i + 1));
            // Android's part: each started screen is built from its intent, and one started for a
            // result hands its result back to MainActivity once it has finished.
            for (IntentForResult started; (started = shadowOf(page.activity).getNextStartedActivityForResult()) != null; ) {
                Intent screen = started.intent;
                System.out.println("screen " + screen.getComponent().getClassName() + " " + screen.getExtras());
                Activity shown = Robolectric.buildActivity(Class.forName(screen.getComponent().getClassName())
                        .asSubclass(Activity.class), screen).setup().get();
                // Only a screen started for a result that has finished during setup hands a result
                // back. A screen still open gives nothing.
                if (started.requestCode >= 0 && shown.isFinishing()) {
                    shadowOf(page.activity).receiveResult(screen, shadowOf(shown).getResultCode(), shadowOf(shown).getResultIntent());
                }
            }
            // Waits up to 15 s for each action. An action that never answers prints nothing.
            for (String[] answer : page.awaitAnswers()) {
                System.out.println("< " + answer[1] + " " + answer[2]);
            }
        }
    }
}
