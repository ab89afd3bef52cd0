/*
 * Scans travel documents from the back camera: CameraX streams preview and analysis frames, each
 * analysis frame goes through ML Kit Latin text recognition, and every recognised line is cleaned
 * and tried first as MRZ, then as a home return permit. The first complete result from either
 * extractor goes to the listener set with setScanResultListener, which is then cleared, so each
 * registration yields at most one result. Binding needs targetSize, which only the first layout
 * pass sets, so calls to startCamera before layout return without binding. freezePreview unbinds
 * the camera, and onDestroy stops the executor and recognizer.
 */
package com.zenlabex.sbd.Camera;

import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.text.Text;
import com.google.mlkit.vision.text.TextRecognition;
import com.google.mlkit.vision.text.TextRecognizer;
import com.google.mlkit.vision.text.latin.TextRecognizerOptions;
import com.zenlabex.sbd.Camera.OCR.HomeReturnPermitExtractor;
import com.zenlabex.sbd.Camera.OCR.MRZExtractor;
import com.zenlabex.sbd.Camera.OCR.OnScanResultListener;
import com.zenlabex.sbd.Domain.MRZ;
import com.zenlabex.sbd.Domain.TDType;
import com.norsabex.sdk.hksbd.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CameraXFragment extends Fragment {
    private ImageView greenBorder;
    private Overlay overlay;
    private boolean resultFound = false;
    private PreviewView previewView;
    public static boolean showBox = false;
    public static int timeoutSec = 60000;

    /**
     * A single thread runs the analyzer, so frames reach analyzeImage one at a time.
     */
    private ExecutorService cameraExecutor;
    private TextRecognizer recognizer;
    Size targetSize;
    /**
     * Kept by bindCameraUseCases so freezePreview can unbind; it stays null until the first bind
     * goes ahead.
     */
    private ProcessCameraProvider cameraProvider;
    /**
     * Both extractors live as long as the fragment and receive every line of every frame; their
     * found flags and result maps are read after each call.
     */
    private MRZExtractor mrzExtractor = new MRZExtractor();
    private HomeReturnPermitExtractor HRPExtractor = new HomeReturnPermitExtractor();
    private MRZ[] mrz = new MRZ[1];

    private String cameraXTag = "cameraX";
    /**
     * Set by the host, then cleared after one delivered result and in onDestroy.
     */
    private OnScanResultListener scanListener;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ssbd_fragment_camera_x, container, false);
    }

    @Override
    public void onViewCreated(View view,
                              Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // UI Initialization
        previewView = view.findViewById(R.id.previewView);
        previewView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removed first so this runs only on the first layout; later layout passes
                        // don't rebind.
                        previewView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        int width = previewView.getMeasuredWidth();
                        int height = previewView.getMeasuredHeight();

                        // At ROTATION_90 or ROTATION_270 the sides are swapped, so a landscape
                        // view measured 2220x1080 yields targetSize 1080x2220, the same as in
                        // portrait.
                        if (previewView.getDisplay().getRotation() == Surface.ROTATION_90 ||
                                previewView.getDisplay().getRotation() == Surface.ROTATION_270) {
                            int temp = width;
                            width = height;
                            height = temp;
                        }

                        targetSize = new Size(width, height);
                        // Binding waits for targetSize, so it starts now that layout has set it.
                        startCamera();
                    }
                });


        // Binding hands cameraExecutor to the analyzer, and the layout pass that binds runs only
        // after onViewCreated returns, so both objects exist before any frame arrives.
        cameraExecutor = Executors.newSingleThreadExecutor();
        recognizer = TextRecognition.getClient(
                new TextRecognizerOptions
                        .Builder().build());

        // If the provider is ready before layout sets targetSize, this attempt returns early; an
        // attempt after layout binds, and a second bind first unbinds everything.
        startCamera();
    }

    private void startCamera() {
        ListenableFuture<ProcessCameraProvider> cameraProviderFuture =
                ProcessCameraProvider.getInstance(requireContext());

        // The listener runs on the main executor, where bindToLifecycle has to be called; a
        // failure to obtain the provider is dropped, leaving the camera unbound.
        cameraProviderFuture.addListener(() -> {
            try {
                ProcessCameraProvider processCameraProvider = cameraProviderFuture.get();
                bindCameraUseCases(processCameraProvider);
            } catch (ExecutionException | InterruptedException e) {
            }
        }, ContextCompat.getMainExecutor(requireContext()));
    }

    /**
     * This runs from onViewCreated, onResume and the first layout pass. A call that arrives before
     * layout has set targetSize returns early; the layout pass binds.
     */
    private void bindCameraUseCases(ProcessCameraProvider cameraProvider) {
        // Skip binding until the preview layout has provided targetSize
        if (targetSize == null) {
            Log.e(cameraXTag, "Target size not set; fallback to default");
            return;
        }
        // Stored only once binding goes ahead, so freezePreview has nothing to unbind before the
        // first bind.
        this.cameraProvider = cameraProvider;
        // Preview and analysis are built with the same targetSize and display rotation.
        Preview preview = new Preview.Builder()
                .setTargetResolution(targetSize)
                .setTargetRotation(previewView.getDisplay().getRotation())
                .build();
        preview.setSurfaceProvider(previewView.getSurfaceProvider());

        // ImageAnalysis
        ImageAnalysis imageAnalysis = new ImageAnalysis.Builder()
                .setTargetResolution(targetSize)
                .setTargetRotation(previewView.getDisplay().getRotation())
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .build();

        // With KEEP_ONLY_LATEST, frames that arrive while the current image is still open are
        // dropped, so recognition always gets the newest frame.
        imageAnalysis.setAnalyzer(cameraExecutor, this::analyzeImage);



        // Back camera
        CameraSelector cameraSelector = new CameraSelector.Builder()
                .requireLensFacing(CameraSelector.LENS_FACING_BACK)
                .build();



        // Bind use cases
        cameraProvider.unbindAll();
        // Because unbindAll runs first, a repeated call from onResume or layout replaces the
        // earlier use cases instead of adding to them; the camera follows this fragment's
        // lifecycle.
        Camera camera = cameraProvider.bindToLifecycle(
                this,
                cameraSelector,
                preview,
                imageAnalysis
        );

        CameraControl cameraControl = camera.getCameraControl();

        // Set exposure compensation to -2 (darker)
        ListenableFuture<Integer> future = cameraControl.setExposureCompensationIndex(-2);

        future.addListener(() -> {
            try {
                int result = future.get();
                Log.d(cameraXTag, "Exposure set to: " + result);
            } catch (Exception e) {
                Log.e(cameraXTag, "Exposure adjustment failed: " + e.getMessage());
            }
        }, ContextCompat.getMainExecutor(requireContext()));
    }


    /**
     * The frame must stay open until ML Kit finishes with it, so it is closed in the completion
     * listener, which runs after both success and failure; no newer frame is delivered until then.
     */
    private void analyzeImage(ImageProxy image) {
        // Run ML Kit
        InputImage inputImage = InputImage.fromMediaImage(
                image.getImage(),
                image.getImageInfo().getRotationDegrees()
        );

        recognizer.process(inputImage)
                .addOnSuccessListener(this::processTextResult)
                .addOnFailureListener(e -> {})
                .addOnCompleteListener(task -> image.close());
    }

    private void processTextResult(Text res) {

        List<Rect> textRects = new ArrayList<>();
        for (Text.TextBlock block : res.getTextBlocks()) {
            for (Text.Line line : block.getLines()) {
                String lineText = line.getText();
                // Spaces are removed and each « becomes <<, so a line read as "P«CHN" is checked
                // as "P<<CHN".
                lineText = lineText.replace(" ", "");
                lineText = lineText.replace("\u00ab", "<<");
                if (!lineText.isEmpty()) {
                    // check mrz
                    mrzExtractor.extractMRZData(lineText);
                    // A result counts only when the extractor reports the key found and holds an
                    // MRZ under "mrz"; delivery also needs all seven fields non-null and a
                    // listener still set.
                    if (mrzExtractor.isFoundKey && mrzExtractor.result.get("mrz") != null) {
                        MRZ data = (MRZ)mrzExtractor.result.get("mrz");
                        // valid (no null pts)
                        if (scanListener != null && data.getFullString() != null && data.getDocumentNumber() != null && data.getDateOfBirth() != null && data.getExpiryDate() != null && data.getIsOldHksarPassport() != null && data.getDocumentType() != null && data.getIssuerCountry() != null) {
                            scanListener.onScanResult( data.getFullString(), data.getDocumentNumber(), data.getDateOfBirth(), data.getExpiryDate(), data.getIsOldHksarPassport(), data.getDocumentType(), data.getIssuerCountry());
                            // break leaves only the line loop. Remaining text blocks are still
                            // scanned, but scanListener is null by then, so no second result is
                            // delivered; the camera and recognizer are released at onDestroy.
                            scanListener = null;
                            break;
                        }

                    }
                    // check home return permit
                    HRPExtractor.extractPermitData(lineText);
                    // A permit is delivered only when date of birth, expiry and document number
                    // have all been found and their three values are present; the other arguments
                    // are fixed as empty MRZ text, false for old passport, the permit type and
                    // issuer "CHN".
                    if (HRPExtractor.isFoundDOB && HRPExtractor.isFoundEXP && HRPExtractor.isFoundDoc) {
                        if (scanListener != null && HRPExtractor.result.get("permitId") != null && HRPExtractor.result.get("dob") != null && HRPExtractor.result.get("expiration") != null) {
                            scanListener.onScanResult( "", HRPExtractor.result.get("permitId"), HRPExtractor.result.get("dob"), HRPExtractor.result.get("expiration"), false, TDType.HomeReturnPermit, "CHN");
                            scanListener = null;
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        // Rebinds on each resume; once targetSize is set, this restores a camera that
        // freezePreview unbound.
        startCamera();
        super.onResume();

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // ML Kit success listeners run on the main thread, as onDestroy does, so clearing the
        // listener here means a recognition still in flight delivers nothing to the host.
        cameraExecutor.shutdown();
        recognizer.close();
        scanListener = null;
    }

    /**
     * Unbinding stops analysis as well as preview, so no result arrives until a later rebind, for
     * example from onResume; before the first bind this does nothing.
     */
    public void freezePreview() {
        if (cameraProvider != null) {
            cameraProvider.unbindAll(); // Stops updating the preview and releases camera
            Log.d(cameraXTag, "Preview frozen and camera unbound");
        }
    }

    // Listener for scan results
    public void setScanResultListener(OnScanResultListener listener) {
        this.scanListener = listener;
    }
}
