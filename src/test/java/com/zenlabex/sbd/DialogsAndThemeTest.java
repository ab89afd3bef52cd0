/*
 * Robolectric tests for the SDK's look and its dialogs. The first test starts SchemeManager and
 * checks the main colour and that fonts other than the default are loaded. It then switches
 * LanguageManager between its languages and compares one of the static texts each language sets.
 * The second test opens ViewDialog, UoDialog and SdkLoading and checks their views, images, button
 * wiring and the loading animation.
 */
package com.zenlabex.sbd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.norsabex.sdk.hksbd.R;
import com.zenlabex.sbd.RetrieveTravelDocument.SdkLoading;
import com.zenlabex.sbd.RetrieveTravelDocument.UoDialog;
import com.zenlabex.sbd.RetrieveTravelDocument.ViewDialog;
import com.zenlabex.sbd.config.LanguageManager;
import com.zenlabex.sbd.config.SchemeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogsAndThemeTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void theDefaultSchemeGivesColoursAndFontsAndTheLanguagesTheirTexts() {
        SchemeManager scheme = SchemeManager.getInstance();
        // With the app id unknown to the scheme tables, the main colour comes out as #6f2b90.
        scheme.initSchemeManager(activity, BackendCallsTest.APP_ID, "ENG");
        assertEquals(Color.parseColor("#6f2b90"), scheme.getMainColor());
        assertNotEquals(Typeface.DEFAULT, scheme.getMAIN_FONT());
        assertNotEquals(Typeface.DEFAULT, scheme.getFONT_HEADER());

        // init overwrites static fields, so each text is copied out before the next init. Ending
        // on ENG leaves English set for code that runs afterwards.
        LanguageManager.getInstance().init("CHT");
        String cht = LanguageManager.scanIntroHeader;
        LanguageManager.getInstance().init("CHS");
        String chs = LanguageManager.scanIntroHeader;
        LanguageManager.getInstance().init("ENG");
        assertEquals("Scan your travel document", LanguageManager.scanIntroHeader);
        assertNotEquals(cht, chs);
        assertNotEquals("Scan your travel document", cht);
    }

    @Test
    public void theDialogsOpenWithTheirTextsAndImages() {
        ViewDialog status = new ViewDialog(activity);
        // The last argument chooses the image: 0 shows the success tick, and -1 (below) shows the
        // error image. Both calls reuse the same ImageView.
        status.showDialog("Done", "Travel document read successfully", "", 0);
        status.show();
        assertTrue(status.isShowing());
        assertEquals("Travel document read successfully", ((TextView) status.findViewById(R.id.dialog_text_top)).getText().toString());
        ImageView image = status.findViewById(R.id.dialog_image);
        assertEquals(R.drawable.ssbd_tick_success, shadowOf(image.getDrawable()).getCreatedFromResId());
        status.showDialog("Error", "", "Please try again", -1);
        assertEquals(R.drawable.ssbd_error_warnings, shadowOf(image.getDrawable()).getCreatedFromResId());

        UoDialog alert = new UoDialog(activity);
        boolean[] clicked = {false};
        // The first click listener is wired to uo_dialog_button_1, which shows the first label.
        // The single-button view is hidden (GONE) in the two-button form.
        alert.showUoTwoButtonDialog("Timeout", "Skip?", "Yes", "No", v -> clicked[0] = true, v -> { }, null);
        alert.show();
        Button yes = alert.findViewById(R.id.uo_dialog_button_1);
        assertEquals("Yes", yes.getText().toString());
        assertEquals(View.GONE, alert.findViewById(R.id.uo_dialog_button).getVisibility());
        yes.performClick();
        assertTrue(clicked[0]);

        SdkLoading loading = new SdkLoading(activity);
        loading.show();
        LottieAnimationView animation = loading.findViewById(R.id.loading);
        // The Lottie composition is not set until the main looper has run. The loop idles for up
        // to 5 s until it appears, and 30 frames confirms the loading animation was loaded.
        long end = System.currentTimeMillis() + 5000;
        while (animation.getComposition() == null && System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertEquals(30f, animation.getComposition().getDurationFrames(), 0.1f);
    }
}
