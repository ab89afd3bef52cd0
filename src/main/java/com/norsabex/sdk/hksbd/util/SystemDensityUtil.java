/*
 * Converts dp to px with the system Resources display metrics rather than an application's
 * Resources.
 */
package com.norsabex.sdk.hksbd.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public abstract class SystemDensityUtil {
    public static int systemDpToPx(float dpValue) {
        Resources resources = Resources.getSystem();
        int densityDpi = resources.getDisplayMetrics().densityDpi;
        // DENSITY_DEFAULT is 160, so 480 dpi gives a density of 3.0 and 10 dp becomes 30 px after
        // rounding.
        float density = (float) densityDpi / DisplayMetrics.DENSITY_DEFAULT;
        return (int) (dpValue * density + 0.5f);
    }
}
