/*
 * Base screen for camera code scanning: onCreate inflates the subclass layout, finds the preview
 * and overlay, asks the subclass for a ScanTarget and calls initViews, then starts the camera
 * either directly or once camera permission is granted. startCamera binds a back-camera Preview
 * and an ImageAnalysis to this activity's lifecycle after the preview has a size and a display.
 * Each frame goes from a single analysis thread to ML Kit, and results come back on the main
 * thread. There, boxes are mapped into preview coordinates, and the first non-empty code centred
 * inside the target's rect is handed to onResult before the activity finishes. The volatile
 * scanDone flag, shared by both threads, then stops further work, while manual cancel and
 * permission refusal are reported through PendingCallback.callback as C2wBase JSON with code
 * -10001.
 */
package com.norsabex.sdk.hksbd.core;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.Image;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.core.UseCaseGroup;
import androidx.camera.core.ViewPort;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.camera.view.transform.CoordinateTransform;
import androidx.camera.view.transform.ImageProxyTransformFactory;
import androidx.camera.view.transform.OutputTransform;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.norsabex.sdk.hksbd.R;
import com.norsabex.sdk.hksbd.entity.C2wBase;
import com.norsabex.sdk.hksbd.jsbridge.PendingCallback;
import com.norsabex.sdk.hksbd.util.GsonHolder;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 条码/二维码扫描活动基类，封装 CameraX + ML Kit 的扫码流程。
 *
 * <p>子类需提供布局 ID、扫描目标实现，并实现 {@link #initViews()}。</p>
 *
 * <p>流程：onCreate → 检查相机权限 → startCamera → 实时分析图片帧
 * → 解码 → 回调扫描目标。</p>
 */
public abstract class ScanActivity extends AppCompatActivity {

    // ------------------------------------------------------------------ //
    //  成员
    // ------------------------------------------------------------------ //

    /** 扫描预览视图 */
    protected PreviewView previewView;

    /** 扫描覆盖层视图，可实现 {@link ScanOverlay} 接口 */
    public View overlay;

    /** 扫描目标：提供扫描区域并处理扫描结果 */
    protected ScanTarget scanTarget;

    // ------------------------------------------------------------------ //
    //  内部状态
    // ------------------------------------------------------------------ //

    private ProcessCameraProvider cameraProvider;
    /**
     * Created in startCamera; its analyzer runs on analysisExecutor.
     */
    private ImageAnalysis imageAnalysis;
    /**
     * Builds each frame's image-to-output transform, which handleBarcodes chains with the
     * preview's transform to map boxes.
     */
    private final ImageProxyTransformFactory transformFactory = new ImageProxyTransformFactory();
    /** One analysis thread for the screen, shut down with it. */
    private final ExecutorService analysisExecutor = Executors.newSingleThreadExecutor();

    /** ML Kit 条码扫描器实例，支持二维码、CODE128、ITF */
    private final BarcodeScanner barcodeScanner = BarcodeScanning.getClient(
            new BarcodeScannerOptions.Builder()
                    .setBarcodeFormats(
                            Barcode.FORMAT_QR_CODE,
                            Barcode.FORMAT_CODE_128,
                            Barcode.FORMAT_ITF
                    )
                    .build()
    );

    /** 分析帧时间锁：在此时间之前不处理图片帧 */
    private long analysisStartTime;

    /** 标记是否已完成一次扫描，防止重复回调 */
    protected volatile boolean scanDone = false;

    // ------------------------------------------------------------------ //
    //  生命周期方法
    // ------------------------------------------------------------------ //

    /**
     * 初始化扫描界面。
     *
     * @param savedInstanceState 保存的实例状态
     */
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        previewView = findViewById(R.id.previewView);
        previewView.setImplementationMode(PreviewView.ImplementationMode.COMPATIBLE);
        // Rotation is taken from each frame's rotation degrees, the same value given to
        // InputImage, so the transform and ML Kit's upright boxes use the same orientation.
        transformFactory.setUsingRotationDegrees(true);
        // 启动后 2 秒内不处理帧
        analysisStartTime = SystemClock.elapsedRealtime() + 2000;
        overlay = findViewById(R.id.overlay);
        // Called after previewView and overlay are set, so an implementation may use them.
        scanTarget = createScanTarget();

        // 内容延伸到系统栏下方，状态栏使用浅色图标
        Window window = getWindow();
        WindowCompat.setDecorFitsSystemWindows(window, false);
        WindowInsetsControllerCompat insetsController =
                new WindowInsetsControllerCompat(window, window.getDecorView());
        insetsController.setAppearanceLightStatusBars(false);

        // Runs before any startCamera call below.
        initViews();

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // Request code 1001 must match the check in onRequestPermissionsResult.
            // The user's answer arrives in onRequestPermissionsResult, which starts the camera or
            // reports the refusal.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1001);
        } else {
            startCamera();
        }

        // The back button reports a cancel and closes the screen.
        findViewById(R.id.backBtn).setOnClickListener(this::onCancel);
    }

    /**
     * Releases the analysis thread and the ML Kit scanner with the screen.
     */
    @Override
    protected final void onDestroy() {
        super.onDestroy();
        // shutdown refuses new analysis tasks without interrupting one already running.
        analysisExecutor.shutdown();
        barcodeScanner.close();
    }

    /**
     * 用户手动取消扫描，回调错误码 -10001 并关闭页面。
     *
     * @param v 按钮视图
     */
    private void onCancel(View v) {
        // Sends code -10001 with an empty JSON object as data, then closes the screen.
        PendingCallback.callback.onCallBack(GsonHolder.gson.toJson(
                new C2wBase(-10001, "用户手动取消扫描", "{}")));
        finish();
    }

    /**
     * 相机权限请求回调。
     *
     * @param requestCode  请求码
     * @param permissions  权限列表
     * @param grantResults 授权结果
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                 int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is empty when the request is interrupted; that case and any other request
        // code fall to the refusal branch.
        if (requestCode == 1001 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        } else {
            // The refusal reuses code -10001, and the screen stays open with no camera bound.
            PendingCallback.callback.onCallBack(GsonHolder.gson.toJson(
                    new C2wBase(-10001, "相机权限被拒绝，无法启动相机", "{}")));
        }
    }

    // ------------------------------------------------------------------ //
    //  相机初始化
    // ------------------------------------------------------------------ //

    /**
     * 配置并启动相机预览与图片分析管线。
     * 预览视图尚未完成布局时延后重试；相机提供者就绪后，
     * 绑定 Preview 与 ImageAnalysis 用例。
     */
    private void startCamera() {
        // Stops the retry loop once the activity is finishing.
        if (isFinishing() || previewView == null) return;
        // Until the preview is laid out and attached to a display it has no usable size or
        // viewport, so the call is reposted to the view's queue and tried again later.
        if (previewView.getWidth() == 0 || previewView.getHeight() == 0 || previewView.getDisplay() == null) {
            previewView.post(this::startCamera);
            return;
        }

        ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(this);

        // The listener runs on the main executor, so view access and binding happen on the UI
        // thread.
        cameraProviderFuture.addListener(() -> {
            try {
                cameraProvider = cameraProviderFuture.get();

                Preview preview = new Preview.Builder().build();
                preview.setSurfaceProvider(previewView.getSurfaceProvider());

                // With KEEP_ONLY_LATEST only the newest frame waits while the analyzer holds one;
                // because analyzeImage closes a frame only when ML Kit finishes, frames that
                // arrive in the meantime are dropped.
                imageAnalysis = new ImageAnalysis.Builder()
                        .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                        .build();
                imageAnalysis.setAnalyzer(analysisExecutor, this::analyzeImage);

                // Clears earlier bindings so that a second startCamera call does not bind the use
                // cases twice.
                cameraProvider.unbindAll();

                // With a viewport, preview and analysis share the crop of what the view shows;
                // without one, both are bound with their default outputs.
                ViewPort viewPort = previewView.getViewPort();
                if (viewPort == null) {
                    cameraProvider.bindToLifecycle(
                            this,
                            CameraSelector.DEFAULT_BACK_CAMERA,
                            preview,
                            imageAnalysis
                    );
                } else {
                    UseCaseGroup useCaseGroup = new UseCaseGroup.Builder()
                            .setViewPort(viewPort)
                            .addUseCase(preview)
                            .addUseCase(imageAnalysis)
                            .build();
                    cameraProvider.bindToLifecycle(
                            this,
                            CameraSelector.DEFAULT_BACK_CAMERA,
                            useCaseGroup
                    );
                }
            } catch (Exception e) {
                // A failure is only printed: no use cases are bound and no callback is sent.
                e.printStackTrace();
            }
        }, ContextCompat.getMainExecutor(this));
    }

    // ------------------------------------------------------------------ //
    //  图片分析与扫描处理
    // ------------------------------------------------------------------ //

    /**
     * ImageAnalysis 的分析回调，在后台执行。
     * 检查帧是否应被丢弃、提交到 ML Kit 分析，并在分析完成后关闭帧。
     *
     * @param imageProxy 相机帧原始数据
     */
    private void analyzeImage(ImageProxy imageProxy) {
        // Frames are closed unread once a result is taken, or during the startup delay, so the
        // analyzer never holds them.
        if (scanDone) {
            imageProxy.close();
            return;
        }
        if (SystemClock.elapsedRealtime() < analysisStartTime) {
            imageProxy.close();
            return;
        }

        // getImage can return null; the frame is still closed so the next one can be delivered.
        Image mediaImage = imageProxy.getImage();
        if (mediaImage == null) {
            imageProxy.close();
            return;
        }

        // Passing the rotation lets ML Kit decode an upright image and report boxes in that
        // upright frame.
        InputImage inputImage = InputImage.fromMediaImage(mediaImage,
                imageProxy.getImageInfo().getRotationDegrees());

        // Success is handled on the main thread, and the complete listener closes the frame after
        // either success or failure, since ML Kit reads the image buffer until then and the next
        // frame waits on the close.
        barcodeScanner.process(inputImage)
                .addOnSuccessListener(
                        ContextCompat.getMainExecutor(this),
                        barcodes -> handleBarcodes(imageProxy, inputImage, barcodes)
                )
                .addOnFailureListener(Throwable::printStackTrace)
                .addOnCompleteListener(task -> imageProxy.close());
    }

    /**
     * 解析 ML Kit 返回的条码结果。
     *
     * <p>逻辑：遍历所有检测到的条码，判断条码中心点是否处于取景框内，
     * 取第一个命中且有值的条码，回调 {@link ScanTarget#onResult(String)}
     * 并关闭当前 Activity。未检测到条码时清除覆盖层高亮。</p>
     *
     * @param imageProxy      原始图片帧数据
     * @param inputImage      ML Kit 解析源图片
     * @param rawBarcodeList  检测到的条码列表
     */
    private void handleBarcodes(ImageProxy imageProxy, InputImage inputImage,
                                List<Barcode> rawBarcodeList) {
        // Re-checked because results from earlier frames can still be queued on the main thread
        // after scanDone is set.
        if (scanDone) return;

        // A frame with no codes removes any highlight from the overlay, if the overlay implements
        // ScanOverlay.
        if (rawBarcodeList == null || rawBarcodeList.isEmpty()) {
            if (overlay instanceof ScanOverlay) ((ScanOverlay) overlay).clear();
            return;
        }

        // Rect in preview view coordinates, supplied by the subclass's target.
        final Rect scanRect = scanTarget.getScanRect();
        Barcode selectedBarcode = null;

        for (final Barcode barcode : rawBarcodeList) {
            String rawValue = barcode.getRawValue();
            Rect rect = barcode.getBoundingBox();
            // Codes without a box cannot be located and are skipped.
            if (rect == null) continue;

            // Boxes are in the upright frame, so a frame rotated by 90 or 270 degrees swaps its sides.
            final boolean rotated = inputImage.getRotationDegrees() % 180 != 0;
            final int sourceWidth = rotated ? inputImage.getHeight() : inputImage.getWidth();
            final int sourceHeight = rotated ? inputImage.getWidth() : inputImage.getHeight();

            // 将条码边界框从图片坐标系映射到视图坐标系
            OutputTransform previewToView = previewView.getOutputTransform();
            // getOutputTransform is null until the preview can report one, in which case the
            // center-crop fallback below is used.
            Rect bounds;
            if (previewToView != null) {
                // Chains the frame's output transform with the preview's to map image coordinates
                // to view coordinates; mapRect changes rectF in place.
                CoordinateTransform transformCoordinates = new CoordinateTransform(
                        transformFactory.getOutputTransform(imageProxy),
                        previewToView
                );
                RectF rectF = new RectF(rect);
                transformCoordinates.mapRect(rectF);
                bounds = new Rect(
                        Math.round(rectF.left),
                        Math.round(rectF.top),
                        Math.round(rectF.right),
                        Math.round(rectF.bottom)
                );
            } else {
                // 无输出变换时按居中铺满（center-crop）手动换算
                int previewWidth = previewView.getWidth();
                int previewHeight = previewView.getHeight();
                // Center-crop uses the larger scale so the image fills the view, and the centred
                // overflow becomes a negative offset. Example: an upright 480x640 source in a
                // 1080x1920 view gives scale max(2.25, 3) = 3, offsetX = (1080 - 1440) / 2 = -180
                // and offsetY = 0, so a box left of 100 maps to 120.
                float scale = Math.max(
                        (float) previewWidth / (float) sourceWidth,
                        (float) previewHeight / (float) sourceHeight
                );
                float offsetX = (previewWidth - sourceWidth * scale) * 0.5f;
                float offsetY = (previewHeight - sourceHeight * scale) * 0.5f;
                bounds = new Rect(
                        Math.round(rect.left * scale + offsetX),
                        Math.round(rect.top * scale + offsetY),
                        Math.round(rect.right * scale + offsetX),
                        Math.round(rect.bottom * scale + offsetY)
                );
            }

            // 找到中心点在扫描区内的第一个有效条码
            if (selectedBarcode == null && rawValue != null && !rawValue.isEmpty()
                    && scanRect.contains(bounds.centerX(), bounds.centerY())) {
                // Only the centre point has to fall inside scanRect; the first such code in list
                // order wins, and later codes are still mapped but ignored.
                selectedBarcode = barcode;
            }
        }

        // scanDone is set here, on the main thread, before the result is posted, so the volatile
        // write stops the analysis thread from processing further frames.
        if (selectedBarcode != null && !scanDone) {
            scanDone = true;
            final String result = selectedBarcode.getRawValue();
            runOnUiThread(() -> {
                // onResult runs on the UI thread before finish closes the screen.
                scanTarget.onResult(result);
                finish();
            });
        }
    }

    // ------------------------------------------------------------------ //
    //  抽象方法（由子类实现）
    // ------------------------------------------------------------------ //

    /**
     * 创建扫描目标，负责提供扫描区域并处理扫描结果。
     *
     * @return 扫描目标实例
     */
    protected abstract ScanTarget createScanTarget();

    /**
     * 返回布局资源 ID。
     *
     * @return 布局资源 ID
     */
    protected abstract int getLayoutId();

    /**
     * 初始化视图组件，在检查相机权限之前调用。
     */
    protected abstract void initViews();
}
