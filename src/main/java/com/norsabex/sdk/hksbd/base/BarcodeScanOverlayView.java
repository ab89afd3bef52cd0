/*
 * Draws a scanning overlay over a camera preview: a 230 by 145 dp frame, a dim mask around it,
 * L-shaped corner marks, a scan-line drawable that sweeps down the frame, and red outlines for any
 * rectangles in highlights. An endless animator runs only while the view is attached; it writes
 * progress and invalidates, and onDraw reads progress to place the line, so the view redraws on
 * every animation tick. getScanFrame computes the frame once and caches it, and onDraw and outside
 * callers share that cached Rect. clear, from ScanOverlay, resets highlights to an empty list and
 * redraws.
 */
package com.norsabex.sdk.hksbd.base;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import com.norsabex.sdk.hksbd.R;
import com.norsabex.sdk.hksbd.core.ScanOverlay;
import com.norsabex.sdk.hksbd.util.SystemDensityUtil;

import java.util.Collections;
import java.util.List;

/**
 * 一维或二维条码扫描覆盖视图，用于在相机预览界面上绘制取景框、
 * 半透明遮罩、四角对焦标记、扫描线动画以及扫描结果高亮框。
 */
public class BarcodeScanOverlayView extends View implements ScanOverlay {

    /**
     * May be null if the drawable cannot be loaded, in which case onDraw skips the scan line.
     */
    private final Drawable scanLine;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts as the immutable empty list, so onDraw's outline loop draws nothing until another
     * list is assigned.
     */
    private List<Rect> highlights = Collections.emptyList();
    /**
     * Sweep position from 0 to 1, written by the animator's update listener and read in onDraw.
     */
    private float progress;
    private ValueAnimator animator;
    /**
     * Cached frame, null until getScanFrame first runs.
     */
    private Rect scanRect;

    /**
     * 构造方法。
     *
     * @param context Android 上下文
     * @param attrs   属性集
     */
    public BarcodeScanOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.scanLine = ContextCompat.getDrawable(context, R.drawable.scan_line);
        borderPaint.setColor(Color.RED);
        borderPaint.setStyle(Paint.Style.STROKE);
        // The highlight outline is 2 dp, while the corner marks use a fixed pixel width.
        borderPaint.setStrokeWidth(SystemDensityUtil.systemDpToPx(2.0f));
        // The animator is only built here; onAttachedToWindow starts it.
        setupAnimator();
    }

    /**
     * 获取取景框的矩形区域（屏幕像素坐标）。
     *
     * <p>水平居中显示，宽 230dp，高 145dp，距视图顶部 100dp。</p>
     *
     * @return 扫描区域的 {@link Rect}
     */
    public final Rect getScanFrame() {
        // The frame is computed once, from the view width at the first call, and reused, so later
        // size changes do not move it. Example: a 1080 px wide view and a 690 px frame give left =
        // 195 and right = 885.
        if (scanRect == null) {
            final int width = SystemDensityUtil.systemDpToPx(230.0f);
            final int height = SystemDensityUtil.systemDpToPx(145.0f);
            final int yOffset = SystemDensityUtil.systemDpToPx(100.0f);
            final int left = (getWidth() - width) / 2;
            scanRect = new Rect(left, yOffset, left + width, yOffset + height);
        }
        return scanRect;
    }

    /**
     * 初始化扫描线动画，使用 0→1 的 Float Animator，重复方式为
     * RESTART 无限循环，插值为 LinearInterpolator。
     */
    private void setupAnimator() {
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(2500);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        // Each tick stores the new value and requests a redraw; with linear timing and RESTART,
        // the line moves down at constant speed for 2500 ms, then jumps back to the top.
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
    }

    /**
     * 视图附加到窗口时启动扫描线动画。
     */
    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The isStarted guard keeps a running sweep from being restarted.
        if (animator != null && !animator.isStarted()) {
            animator.start();
        }
    }

    /**
     * 视图从窗口分离时停止扫描线动画。
     */
    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null && animator.isStarted()) {
            // cancel stops update callbacks, so no redraws are requested once the view leaves the
            // window; attaching again starts the sweep over from 0.
            animator.cancel();
        }
    }

    /**
     * 绘制扫描覆盖层，依次绘制半透明遮罩、四角对焦标记、
     * 扫描线移动动画，以及红色高亮框。
     *
     * @param canvas 要绘制的画布
     */
    @Override
    protected final void onDraw(Canvas canvas) {
        final Rect scanRect = getScanFrame();
        final int totalWidth = getWidth();
        final int totalHeight = getHeight();

        // 1. 绘制半透明遮罩（取景框外部区域）
        final Paint maskPaint = new Paint();
        // The four bands cover everything outside the frame without overlap: top and bottom span
        // the full width and the side bands cover only the frame's height, so no area is darkened
        // twice.
        maskPaint.setColor(0x60000000);
        // 上方遮罩
        canvas.drawRect(0, 0, totalWidth, scanRect.top, maskPaint);
        // 左侧遮罩
        canvas.drawRect(0, scanRect.top, scanRect.left, scanRect.bottom, maskPaint);
        // 右侧遮罩
        canvas.drawRect(scanRect.right, scanRect.top, totalWidth, scanRect.bottom, maskPaint);
        // 下方遮罩
        canvas.drawRect(0, scanRect.bottom, totalWidth, totalHeight, maskPaint);

        // 2. 绘制四角对焦标记
        final Paint cornerPaint = new Paint();
        cornerPaint.setColor(0xFF55BBB0);
        cornerPaint.setStrokeWidth(8f);
        // Each corner is two 60 px lines; offset 4 is half the 8 px stroke, so each stroke,
        // centred 4 px inside the edge, covers the frame's first 8 px instead of straddling its
        // border.
        final int lineLen = 60;
        final int offset = 4;

        // 左上角
        canvas.drawLine(scanRect.left, scanRect.top + offset, scanRect.left + lineLen, scanRect.top + offset, cornerPaint);
        canvas.drawLine(scanRect.left + offset, scanRect.top, scanRect.left + offset, scanRect.top + lineLen, cornerPaint);
        // 右上角
        canvas.drawLine(scanRect.right, scanRect.top + offset, scanRect.right - lineLen, scanRect.top + offset, cornerPaint);
        canvas.drawLine(scanRect.right - offset, scanRect.top, scanRect.right - offset, scanRect.top + lineLen, cornerPaint);
        // 左下角
        canvas.drawLine(scanRect.left, scanRect.bottom - offset, scanRect.left + lineLen, scanRect.bottom - offset, cornerPaint);
        canvas.drawLine(scanRect.left + offset, scanRect.bottom, scanRect.left + offset, scanRect.bottom - lineLen, cornerPaint);
        // 右下角
        canvas.drawLine(scanRect.right, scanRect.bottom - offset, scanRect.right - lineLen, scanRect.bottom - offset, cornerPaint);
        canvas.drawLine(scanRect.right - offset, scanRect.bottom, scanRect.right - offset, scanRect.bottom - lineLen, cornerPaint);

        // 3. 绘制扫描线移动动画
        if (scanLine != null) {
            final int lineHeight = SystemDensityUtil.systemDpToPx(30.0f);
            final int lineMargin = SystemDensityUtil.systemDpToPx(5.0f);
            // The line's top moves from the frame top down to the frame bottom minus the line
            // height, so the line never leaves the frame. Example: a 290 px frame, a 60 px line
            // and progress 0.5 put the top 115 px below the frame top.
            final float rangeY = scanRect.top + (scanRect.height() - lineHeight) * progress;
            // The 5 dp margins keep the line inside the frame's side edges.
            scanLine.setBounds(
                    scanRect.left + lineMargin,
                    (int) rangeY,
                    scanRect.right - lineMargin,
                    (int) rangeY + lineHeight);
            scanLine.draw(canvas);
        }

        // 4. 绘制扫描结果高亮框
        for (Rect barcodeRect : highlights) {
            // Each rect is outlined as given, in this view's coordinates, with the red 2 dp
            // stroke.
            canvas.drawRect(barcodeRect, borderPaint);
        }
    }

    /**
     * 清除扫描结果高亮框，仅保留遮罩、四角标记与动画。
     */
    @Override
    public final void clear() {
        highlights = Collections.emptyList();
        // invalidate makes the next onDraw show the overlay without outlines.
        invalidate();
    }
}
