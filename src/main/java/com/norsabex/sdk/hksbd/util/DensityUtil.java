/*
 * Converts dp to px with the application's display density. When AppHelper.application is unset,
 * it first looks up the current Application through ActivityThread by reflection and stores it
 * there.
 */
package com.norsabex.sdk.hksbd.util;

import android.app.Application;
import android.util.DisplayMetrics;

public abstract class DensityUtil {
    public static int dpToPx(float dpValue) {
        // Any reflection failure, including a null application, comes out as a
        // NullPointerException with the same message.
        if (AppHelper.application == null) {
            try {
                Application application;
                Class<?> activityThread = Class.forName("android.app.ActivityThread");
                Object thread = activityThread.getMethod("currentActivityThread").invoke(null);
                Object app = activityThread.getMethod("getApplication").invoke(thread);
                if (app == null) {
                    throw new NullPointerException("u should init first");
                }
                application = (Application) app;
                if (AppHelper.application == null) {
                    AppHelper.application = application;
                } else {
                    if (application.getClass() != AppHelper.application.getClass()) {
                        AppHelper.application = application;
                    }
                }
            } catch (Exception e) {
                throw new NullPointerException("u should init first");
            }
        }
        DisplayMetrics metrics = AppHelper.application.getResources().getDisplayMetrics();
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5, which is 28 px.
        return (int) (dpValue * metrics.density + 0.5f);
    }
}
