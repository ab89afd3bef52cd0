/*
 * Robolectric tests for the barcode, QR and NFC screens, each judged by the JSON answers it sends
 * to PendingCallback.callback, which setUp collects into answers. No camera frames are produced:
 * frameWith calls ScanActivity's private handleBarcodes by reflection with Barcode objects built
 * by recognised. NFC reads are simulated by dispatching events through an NfcEventRelay whose
 * listener is an NfcReadCallback bound to the screen under test.
 */
package com.norsabex.sdk.hksbd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.util.ArrayMap;
import android.widget.TextView;

import androidx.camera.view.PreviewView;

import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource;
import com.google.mlkit.vision.common.InputImage;
import com.norsabex.sdk.hksbd.activity.BarcodeScanActivity;
import com.norsabex.sdk.hksbd.activity.NfcReadCallback;
import com.norsabex.sdk.hksbd.activity.NfcReaderActivity;
import com.norsabex.sdk.hksbd.activity.QRCodeScanActivity;
import com.norsabex.sdk.hksbd.base.BarcodeScanOverlayView;
import com.norsabex.sdk.hksbd.core.ScanActivity;
import com.norsabex.sdk.hksbd.jsbridge.PendingCallback;
import com.norsabex.sdk.hksbd.nfc.NfcEventRelay;
import com.norsabex.sdk.hksbd.util.PromptStrings;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScanAndNfcScreensTest {
    /**
     * Kept in arrival order, so lastAnswer returns the newest answer.
     */
    private final List<JSONObject> answers = new ArrayList<>();

    @Before
    public void setUp() {
        // What the manifest's MlKitInitProvider does at an app's start; Robolectric creates no provider.
        MlKitContext.initializeIfNeeded(RuntimeEnvironment.getApplication());
        // The phone has a back camera, which is not rebuilt here: CameraX finds none and gives up.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        // An answer that is not valid JSON fails the test through the AssertionError.
        PendingCallback.callback = data -> {
            try {
                answers.add(new JSONObject(data));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        };
    }

    private JSONObject lastAnswer() {
        // Throws if no answer has arrived yet.
        return answers.get(answers.size() - 1);
    }

    /** What ML Kit reports for one code: its value and its box in the frame. */
    private static Barcode recognised(String value, Rect box) {
        // A dynamic proxy implements BarcodeSource: getRawValue returns value, getBoundingBox
        // returns box, other int-returning methods return 0, and all remaining methods return
        // null.
        return new Barcode((BarcodeSource) Proxy.newProxyInstance(BarcodeSource.class.getClassLoader(), new Class<?>[]{BarcodeSource.class},
                (proxy, method, args) -> method.getName().equals("getRawValue") ? value
                        : method.getName().equals("getBoundingBox") ? box
                        : method.getReturnType() == int.class ? 0 : null));
    }

    /** The analyser's hand-off of recognised codes, fed past the camera with a frame the preview's size. */
    private static void frameWith(ScanActivity screen, Barcode... barcodes) throws Exception {
        PreviewView preview = screen.findViewById(R.id.previewView);
        InputImage frame = InputImage.fromBitmap(Bitmap.createBitmap(preview.getWidth(), preview.getHeight(), Bitmap.Config.ARGB_8888), 0);
        Method handle = ScanActivity.class.getDeclaredMethod("handleBarcodes", androidx.camera.core.ImageProxy.class, InputImage.class, List.class);
        handle.setAccessible(true);
        // The ImageProxy argument is null because no camera image exists here.
        handle.invoke(screen, null, frame, List.of(barcodes));
        // Runs posted work so that any answer or finish happens before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theBarcodeScreenAnswersACodeInsideTheFrame() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        BarcodeScanActivity screen = Robolectric.buildActivity(BarcodeScanActivity.class).setup().get();
        assertEquals(PromptStrings.baggageScanTitle, ((TextView) screen.findViewById(R.id.title)).getText().toString());
        assertEquals(PromptStrings.baggageScanHint, ((TextView) screen.findViewById(R.id.tvTips)).getText().toString());
        assertTrue(answers.isEmpty());

        // Reads the overlay's scan frame; a box 20 to 30 pixels below its bottom edge lies outside
        // it.
        Rect frame = ((BarcodeScanOverlayView) screen.overlay).getScanFrame();
        Rect outside = new Rect(0, frame.bottom + 20, 10, frame.bottom + 30);
        frameWith(screen, recognised("OUTSIDE", outside));
        // A code outside the frame produces no answer and leaves the screen open.
        assertTrue(answers.isEmpty());
        assertFalse(screen.isFinishing());

        // A 10 by 10 box centred on the frame.
        Rect inside = new Rect(frame.centerX() - 5, frame.centerY() - 5, frame.centerX() + 5, frame.centerY() + 5);
        frameWith(screen, recognised("0160123456", inside));
        // The accepted code is answered with status 0 and its raw value as data, and the screen
        // finishes.
        assertEquals(0, lastAnswer().getInt("status"));
        assertEquals("0160123456", lastAnswer().getString("data"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theQrScreenAnswersPermissionAndBackCodes() {
        // Denying permission makes the screen ask for it during setup.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        QRCodeScanActivity screen = Robolectric.buildActivity(QRCodeScanActivity.class).setup().get();
        assertEquals(PromptStrings.qrScanTitle, ((TextView) screen.findViewById(R.id.title)).getText().toString());
        // The page hears of the permission only once the user has answered.
        assertTrue(answers.isEmpty());
        // The denial, delivered with request code 1001, yields exactly one answer, with status
        // -10001.
        screen.onRequestPermissionsResult(1001, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(1, answers.size());
        assertEquals(-10001, lastAnswer().optInt("status"));

        // After back, the latest answer still has status -10001 and the screen is finishing.
        screen.findViewById(R.id.backBtn).performClick();
        assertEquals(-10001, lastAnswer().optInt("status"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theNfcScreenAnswersAReadOrItsLastError() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NfcReaderActivity.class)
                .putExtra("documentNumber", "K1").putExtra("dateOfBirth", "800101").putExtra("dateOfExpiry", "300101");
        NfcReaderActivity cancelled = Robolectric.buildActivity(NfcReaderActivity.class, intent).setup().get();
        assertEquals(PromptStrings.documentPlacementHint, ((TextView) cancelled.findViewById(R.id.tv_tips)).getText().toString());
        // Cancelling before any read event answers -10001.
        cancelled.findViewById(R.id.tv_cancel).performClick();
        assertEquals(-10001, lastAnswer().getInt("status"));

        NfcReaderActivity failed = Robolectric.buildActivity(NfcReaderActivity.class, intent).setup().get();
        NfcEventRelay relay = new NfcEventRelay();
        relay.listener = new NfcReadCallback(failed);
        // An error event before cancel changes the cancel answer from -10001 to -10004.
        relay.dispatchEvent(0, 3, "auth", null);
        failed.findViewById(R.id.tv_cancel).performClick();
        assertEquals(-10004, lastAnswer().getInt("status"));

        NfcReaderActivity read = Robolectric.buildActivity(NfcReaderActivity.class, intent).setup().get();
        relay.listener = new NfcReadCallback(read);
        // A failure event switches the hint to the read-error text.
        relay.dispatchEvent(0, 0, "lost", null);
        assertEquals(PromptStrings.documentReadErrorHint, ((TextView) read.findViewById(R.id.tv_tips)).getText().toString());
        ArrayMap<String, String> chip = new ArrayMap<>();
        chip.put("documentNumber", "K1");
        // A success event with chip data shows the done hint first; its answer comes later.
        relay.dispatchEvent(1, 1, "", chip);
        assertEquals(PromptStrings.documentReadDoneHint, ((TextView) read.findViewById(R.id.tv_tips)).getText().toString());
        // Advancing the main looper's clock by three seconds runs the delayed answer: status 0,
        // with the chip map as data, after which the screen finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, lastAnswer().getInt("status"));
        assertEquals("K1", lastAnswer().getJSONObject("data").getString("documentNumber"));
        assertTrue(read.isFinishing());
    }
}
