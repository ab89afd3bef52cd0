/*
 * Robolectric tests of the full RetrieveTravelDocument flow as a host app would see it. A plain
 * caller activity calls an entry point, and started() builds the RetrieveTravelDocumentActivity
 * from the intent the caller launched for a result. The tests check that an unknown app id is
 * refused and that debug mode runs intro, MRZ scan and chip read and fills the caller's list. They
 * also cover closing, going back, refusing the camera and timing out, each ending in its own
 * result code. The last test round-trips empty-built domain objects through one Parcel.
 */
package com.zenlabex.sbd.RetrieveTravelDocument;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Parcel;
import android.util.ArrayMap;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.norsabex.sdk.hksbd.R;
import com.zenlabex.sbd.Domain.MRZ;
import com.zenlabex.sbd.Domain.PassportDetail;
import com.zenlabex.sbd.Domain.TDType;
import com.zenlabex.sbd.Domain.TokenList;
import com.zenlabex.sbd.config.LanguageManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class RetrieveTravelDocumentActivityTest {
    /**
     * The caller's shadow records the intent that each entry point starts.
     */
    private Activity caller;

    @Before
    public void setUp() {
        // What the manifest's MlKitInitProvider does at an app's start; Robolectric creates no provider.
        MlKitContext.initializeIfNeeded(RuntimeEnvironment.getApplication());
        caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The device is reported as having NFC and a camera.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        // The phone has a back camera, which is not rebuilt here: CameraX finds none and gives up.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
    }

    /** Opens the screen the caller started, as Android would. */
    private ActivityController<RetrieveTravelDocumentActivity> started() {
        // Taking the next started intent removes it, so each init or debugMode call pairs with
        // exactly one started().
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        assertEquals(RetrieveTravelDocumentActivity.class.getName(), intent.getComponent().getClassName());
        // setup() moves the activity through create, start and resume, as a real launch with this
        // intent would.
        return Robolectric.buildActivity(RetrieveTravelDocumentActivity.class, intent).setup();
    }

    private static Fragment shown(RetrieveTravelDocumentActivity activity) {
        // Idling first lets pending fragment transactions commit before the container is searched.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentRetrieveTravelDocument);
    }

    /**
     * Checks the result the activity set on itself and that it is finishing. The result is not
     * delivered to the caller here.
     */
    private static void assertResult(int code, Activity activity) {
        assertTrue(activity.isFinishing());
        assertEquals(code, shadowOf(activity).getResultCode());
    }

    private RetrieveTravelDocumentActivity debugRun(ArrayList<PassportDetail> list) {
        RetrieveTravelDocument.debugMode(list, caller, new ArrayList(), caller.getPackageName());
        return started().get();
    }

    @Test
    public void anAppIdMadeHereIsRefused() {
        PassportDetail detail = new PassportDetail();
        // Both init overloads, with one PassportDetail and with a list, end with GENERAL_ERROR for
        // this app id as soon as the screen starts.
        RetrieveTravelDocument.init(detail, "app-made-here", "hash", "20260101120000000", caller, "ENG", "CHAN", "TAI MAN", caller.getPackageName());
        assertResult(RetrieveTravelDocument.GENERAL_ERROR, started().get());

        RetrieveTravelDocument.init(new ArrayList(), "app-made-here", "hash", "20260101120000000", caller, "ENG", new ArrayList(), caller.getPackageName());
        assertResult(RetrieveTravelDocument.GENERAL_ERROR, started().get());
    }

    @Test
    public void debugModeRunsIntroScanChipAndFillsTheCallersList() {
        // With the camera already granted, the start button goes straight to the scan screen and
        // asks for no permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ArrayList<PassportDetail> list = new ArrayList<>();
        RetrieveTravelDocumentActivity activity = debugRun(list);

        Fragment intro = shown(activity);
        assertTrue(intro instanceof IntroScanFragment);
        assertEquals(LanguageManager.scanIntroHeader,
                ((TextView) intro.getView().findViewById(R.id.scan_header_text)).getText().toString());
        intro.getView().findViewById(R.id.startBtn).performClick();

        Fragment scan = shown(activity);
        assertTrue(scan instanceof ScanTDMRZFragment);
        ((ScanTDMRZFragment) scan).onScanResult("P<<<", "K12345678", "800101", "250101", true, TDType.Passport, "HKG");
        // The scan result is passed in by hand. The true flag reaches the detail as
        // getIsOldHksarPassport. Moving the clock on by a second lets the switch to the chip
        // screen run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Fragment chip = shown(activity);
        assertTrue(chip instanceof ReadTDChipFragment);
        // The scanned document number reaches the chip screen through its arguments, under
        // "docNo".
        assertEquals("K12345678", chip.getArguments().getString("docNo"));
        ((Button) chip.getView().findViewById(R.id.readChipBtn)).performClick();
        // Pressing the read-chip button shows a dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        ArrayMap<String, String> data = new ArrayMap<>();
        data.put("surname", "CHAN");
        data.put("givenName", "TAI MAN");
        data.put("documentNumber", "K12345678");
        data.put("MRZ", "P<HKGCHAN<<TAI<MAN");
        data.put("DG1", "YV9fX18=");
        data.put("SOD", "d4IB");
        data.put("AA", "true");
        // Status 1 stands for data found, as in ChipReadTest. The map stands in for what a chip
        // read delivers, and the activity's nfcHandler field is reached directly from this
        // package.
        activity.nfcHandler.activeResult(1, 0, "", data, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));

        // One PassportDetail is added to the caller's list. It carries the names, the data-group
        // strings unchanged, and the chip photo as text.
        assertResult(RetrieveTravelDocument.NORMAL, activity);
        PassportDetail detail = list.get(0);
        assertEquals("CHAN", detail.getSurname());
        assertEquals("K12345678", detail.getDocumentNumber());
        assertTrue(detail.getIsOldHksarPassport());
        assertEquals("YV9fX18=", detail.getDgValue("DG1"));
        assertEquals("true", detail.getDgValue("AA"));
        assertTrue(detail.getChipPhoto().startsWith("iVBOR"));
    }

    @Test
    public void leavingTimingOutAndRefusingTheCameraEachSetTheirResult() {
        RetrieveTravelDocumentActivity closed = debugRun(new ArrayList<>());
        // The intro's close button finishes with CANCEL.
        shown(closed).getView().findViewById(R.id.closeBtn).performClick();
        assertResult(RetrieveTravelDocument.CANCEL, closed);

        RetrieveTravelDocumentActivity back = debugRun(new ArrayList<>());
        back.onBackPressed();
        assertResult(RetrieveTravelDocument.CANCEL, back);

        RetrieveTravelDocumentActivity denied = debugRun(new ArrayList<>());
        shown(denied).getView().findViewById(R.id.startBtn).performClick();
        // Without the permission, the start button asks for the camera. Answering with a denial
        // finishes with CAMERA_OR_STORAGE_PERMISSION_DENIED.
        assertEquals(Manifest.permission.CAMERA, shadowOf(denied).getLastRequestedPermission().requestedPermissions[0]);
        denied.onRequestPermissionsResult(shadowOf(denied).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertResult(RetrieveTravelDocument.CAMERA_OR_STORAGE_PERMISSION_DENIED, denied);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        RetrieveTravelDocumentActivity waiting = debugRun(new ArrayList<>());
        shown(waiting).getView().findViewById(R.id.startBtn).performClick();
        shown(waiting);
        // After a minute without a scan result a dialog appears. Its first button finishes the
        // activity with TIMEOUT.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        ShadowDialog.getLatestDialog().findViewById(R.id.uo_dialog_button_1).performClick();
        assertResult(RetrieveTravelDocument.TIMEOUT, waiting);

        // A scan the user leaves within the second its frame shows hands on nothing.
        RetrieveTravelDocument.debugMode(new ArrayList(), caller, new ArrayList(), caller.getPackageName());
        ActivityController<RetrieveTravelDocumentActivity> left = started();
        shown(left.get()).getView().findViewById(R.id.startBtn).performClick();
        ((ScanTDMRZFragment) shown(left.get())).onScanResult("P<<<", "K12345678", "800101", "250101", true, TDType.Passport, "HKG");
        // The activity is destroyed before the one-second step after the scan has run. The test
        // passes only if running that step afterwards throws nothing.
        left.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void documentsBuiltEmptyGoThroughAParcel() {
        PassportDetail detail = new PassportDetail();
        detail.putDgValue("DG1", "YV8=");
        TokenList tokens = new TokenList();
        tokens.putDgValue("DG1", "YV8=");
        // All three objects are written into one parcel in order and, after rewinding, read back
        // in the same order. Objects made by the empty constructors must survive the trip, and a
        // default MRZ reads back as not old.
        Parcel parcel = Parcel.obtain();
        detail.writeToParcel(parcel, 0);
        tokens.writeToParcel(parcel, 0);
        new MRZ().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals("YV8=", ((PassportDetail) PassportDetail.CREATOR.createFromParcel(parcel)).getDgValue("DG1"));
        assertEquals("YV8=", ((TokenList) TokenList.CREATOR.createFromParcel(parcel)).getDgValue("DG1"));
        assertFalse(((MRZ) MRZ.CREATOR.createFromParcel(parcel)).getIsOldHksarPassport());
    }
}
