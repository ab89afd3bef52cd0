/*
 * Draws the QR scanning overlay: a dimmed area around a 230 by 220 dp frame, centred horizontally
 * and 100 dp from the top, teal corner marks, a sweeping scan-line drawable and red outlines for
 * the rectangles in highlights. The animator built in the constructor runs only while the view is
 * attached, and each tick stores progress and calls invalidate, which drives onDraw. The frame
 * Rect is computed lazily once and then shared by onDraw and any caller of getScanFrame. clear
 * empties highlights and redraws, leaving the mask, corners and scan line.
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
 * 二维码扫描覆盖层视图，绘制取景框（宽230dp、高220dp）、半透明遮罩、
 * 四角对焦标记、扫描线动画以及识别结果高亮框。
 *
 * <ul>
 *   <li>四角对焦标记：L 形线，线长60px，线宽8px，颜色 0xFF55BBB0</li>
 *   <li>扫描线：Drawable 高30dp，垂直移动动画 2500ms LINEAR</li>
 *   <li>取景框：水平居中，距顶部 100dp</li>
 * </ul>
 */
public class QRCodeScanOverlayView extends View implements ScanOverlay {

    /**
     * Null when the drawable resource cannot be loaded, in which case onDraw draws no scan line.
     */
    private final Drawable scanLine;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Immutable empty list until it is replaced; onDraw outlines each entry.
     */
    private List<Rect> highlights = Collections.emptyList();
    /**
     * Current sweep position: 0 at the top of the frame and 1 at the lowest position the line can
     * reach.
     */
    private float progress;

    /** 扫描线动画 */
    private ValueAnimator animator;

    /** 取景框区域，首次使用时计算 */
    private Rect scanRect;

    public QRCodeScanOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.scanLine = ContextCompat.getDrawable(context, R.drawable.scan_line);
        borderPaint.setColor(Color.RED);
        borderPaint.setStyle(Paint.Style.STROKE);
        // The outline width scales with density, while the corner marks use a fixed 8 px.
        borderPaint.setStrokeWidth(SystemDensityUtil.systemDpToPx(2.0f));
        // Creating the animator does not start it; attaching the view does.
        setupAnimator();
    }

    /**
     * 扫描线动画：0→1，时长 2500ms，RESTART 无限循环，线性插值。
     */
    private void setupAnimator() {
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(2500);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        // Every tick stores the value and schedules a redraw, so onDraw always places the line
        // from the latest progress.
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
    }

    /**
     * 取景框：宽 230dp，高 220dp，距顶部 100dp，水平居中。
     */
    public final Rect getScanFrame() {
        // The result is cached after the first call, so the width read here stays in use from then
        // on. Example: a 1080 px view and a 690 px frame give left = (1080 - 690) / 2 = 195.
        if (scanRect == null) {
            final int width = SystemDensityUtil.systemDpToPx(230.0f);
            final int height = SystemDensityUtil.systemDpToPx(220.0f);
            final int top = SystemDensityUtil.systemDpToPx(100.0f);
            final int left = (getWidth() - width) / 2;
            scanRect = new Rect(left, top, left + width, top + height);
        }
        return scanRect;
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts the endless sweep when the view is shown; the guard skips a second start.
        if (animator != null && !animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling on detach ends the callbacks and redraws; attaching again restarts the sweep
        // from progress 0.
        if (animator != null && animator.isStarted()) {
            animator.cancel();
        }
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        final Rect scanRect = getScanFrame();
        final int w = getWidth();
        final int h = getHeight();

        // 1. 绘制半透明遮罩（取景框外部区域）
        final Paint maskPaint = new Paint();
        // The top and bottom bands span the full width and the side bands span only the frame
        // height, so the four rects meet without overlapping.
        maskPaint.setColor(0x60000000);
        canvas.drawRect(0, 0, w, scanRect.top, maskPaint);
        canvas.drawRect(0, scanRect.top, scanRect.left, scanRect.bottom, maskPaint);
        canvas.drawRect(scanRect.right, scanRect.top, w, scanRect.bottom, maskPaint);
        canvas.drawRect(0, scanRect.bottom, w, h, maskPaint);

        // 2. 绘制四角对焦标记
        final Paint cornerPaint = new Paint();
        cornerPaint.setColor(0xFF55BBB0);
        cornerPaint.setStrokeWidth(8f);
        final int cornerLen = 60;
        // Lines are inset by 4 px, half of the 8 px stroke width, so each 8 px wide stroke lies
        // entirely inside the frame edge.
        final int cornerOffset = 4;

        // 左上角
        canvas.drawLine(scanRect.left, scanRect.top + cornerOffset,
                scanRect.left + cornerLen, scanRect.top + cornerOffset, cornerPaint);
        canvas.drawLine(scanRect.left + cornerOffset, scanRect.top,
                scanRect.left + cornerOffset, scanRect.top + cornerLen, cornerPaint);
        // 右上角
        canvas.drawLine(scanRect.right, scanRect.top + cornerOffset,
                scanRect.right - cornerLen, scanRect.top + cornerOffset, cornerPaint);
        canvas.drawLine(scanRect.right - cornerOffset, scanRect.top,
                scanRect.right - cornerOffset, scanRect.top + cornerLen, cornerPaint);
        // 左下角
        canvas.drawLine(scanRect.left, scanRect.bottom - cornerOffset,
                scanRect.left + cornerLen, scanRect.bottom - cornerOffset, cornerPaint);
        canvas.drawLine(scanRect.left + cornerOffset, scanRect.bottom,
                scanRect.left + cornerOffset, scanRect.bottom - cornerLen, cornerPaint);
        // 右下角
        canvas.drawLine(scanRect.right, scanRect.bottom - cornerOffset,
                scanRect.right - cornerLen, scanRect.bottom - cornerOffset, cornerPaint);
        canvas.drawLine(scanRect.right - cornerOffset, scanRect.bottom,
                scanRect.right - cornerOffset, scanRect.bottom - cornerLen, cornerPaint);

        // 3. 绘制扫描线移动动画
        if (scanLine != null) {
            final int scanLineHeight = SystemDensityUtil.systemDpToPx(30.0f);
            final int lineMargin = SystemDensityUtil.systemDpToPx(5.0f);
            // The reachable range is the frame height minus the line height, which keeps the whole
            // line inside the frame. Example: a 440 px frame and a 60 px line at progress 0.25
            // place the top 95 px below the frame top.
            final float rangeY = scanRect.top + (scanRect.height() - scanLineHeight) * progress;
            scanLine.setBounds(
                    scanRect.left + lineMargin,
                    (int) rangeY,
                    scanRect.right - lineMargin,
                    (int) rangeY + scanLineHeight);
            scanLine.draw(canvas);
        }

        // 4. 绘制二维码识别结果高亮框
        for (Rect rect : highlights) {
            // Each rect is outlined with the anti-aliased red stroke.
            canvas.drawRect(rect, borderPaint);
        }
    }

    @Override
    public final void clear() {
        this.highlights = Collections.emptyList();
        // Triggers a redraw so the removed outlines disappear on the next frame.
        invalidate();
    }
}
