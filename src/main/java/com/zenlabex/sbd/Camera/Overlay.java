/*
 * Covers the view with a near-black mask at alpha 190 of 255 and cuts a transparent rounded window
 * where rect lies; the window is empty until setRect supplies a rectangle.
 */
package com.zenlabex.sbd.Camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class Overlay extends View {

    private static final int TRANSPARENCY = 190;

    private Rect rect;
    private Paint paint;
    private Paint transparentPaint;
    public static Rect rectStatic = new Rect(0, 0, 0, 0);

    private PorterDuffXfermode xfermode;

    public Overlay(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint = new Paint();
        transparentPaint = new Paint();
        rect = new Rect(0, 0, 0, 0);
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // In a software layer, CLEAR erases this view's own pixels, so the window shows whatever
        // is drawn behind the view.
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        // Draw the semi-transparent background
        paint.setColor(Color.rgb(15, 15, 15));
        paint.setAlpha(TRANSPARENCY);
        canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), paint);

        // Create a transparent hole for the rectangle area
        transparentPaint.setAlpha(255);
        transparentPaint.setXfermode(xfermode);
        // The corner radius is 8 pixels on both axes.
        canvas.drawRoundRect(new RectF(rect.left, rect.top, rect.right, rect.bottom), 8, 8, transparentPaint);

    }


    /**
     * Has an effect only when the layout params support margins; otherwise the call is ignored.
     */
    public void setMargins(int left, int top, int right, int bottom) {
        if (getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
            params.setMargins(left, top, right, bottom);
            requestLayout(); // Ensure layout changes are applied
        }
    }

    /**
     * Only stores the rectangle; it shows on the next draw, which this method does not request.
     */
    public void setRect(Rect rect) {
        this.rect = rect;
    }
}
