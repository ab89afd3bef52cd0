package com.obtatra.aom;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/**
 * The program's start (README): opens MainActivity and sends each plugin action of
 * tools/launch.sh through Cordova's bridge, printing every answer and every screen started.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void launch() throws Exception {
        List<String> args = Files.readAllLines(Paths.get(System.getProperty("launch.args")));
        CordovaPage page = new CordovaPage();
        for (int i = 0; i + 1 < args.size(); i += 2) {
            System.out.println("> " + args.get(i) + " " + args.get(i + 1));
            page.exec("MyCustomPlugin", args.get(i), args.get(i + 1));
            for (String[] answer : page.answers()) {
                System.out.println("< " + answer[1] + " " + answer[2]);
            }
            for (Intent screen : page.startedScreens()) {
                System.out.println("screen " + screen.getComponent().getClassName() + " " + screen.getExtras());
            }
        }
    }
}
