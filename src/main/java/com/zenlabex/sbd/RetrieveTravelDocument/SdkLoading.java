/*
 * Builds a title-less loading dialog with a transparent window background, sized to 95% of the
 * display width and its content's height, and loads the loading animation into its animation view.
 * Callers show and dismiss it.
 */
package com.zenlabex.sbd.RetrieveTravelDocument;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.airbnb.lottie.LottieAnimationView;
import com.norsabex.sdk.hksbd.R;

public class SdkLoading extends Dialog implements  android.view.View.OnClickListener {

    Activity activity;
    public SdkLoading(Activity a) {
        super(a);
        this.activity= a;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ssbd_sdk_loading);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The width is truncated to whole pixels; for example, a 1080 px wide display gives 1026.
        int width = (int)(a.getResources().getDisplayMetrics().widthPixels * 0.95);
        WindowManager.LayoutParams windowLayout = new WindowManager.LayoutParams();
        // The current window attributes are copied first, so only the width and height change.
        windowLayout.copyFrom(getWindow().getAttributes());
        windowLayout.width = width;
        windowLayout.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(windowLayout);

        LottieAnimationView animation = findViewById(R.id.loading);
        animation.setAnimation(R.raw.ssbd_svg_loading);
    }
    @Override
    public void onClick(View v) {}
}
