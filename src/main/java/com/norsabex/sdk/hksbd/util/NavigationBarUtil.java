/*
 * Returns the navigation bar height in pixels, or 0 for a null activity. OPPO and realme devices
 * get their own measurement from the display sizes; all other devices are handled by ImmersionBar.
 */
package com.norsabex.sdk.hksbd.util;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.Log;
import android.view.Display;

import com.gyf.immersionbar.ImmersionBar;

import java.util.Locale;

public abstract class NavigationBarUtil {
    //获取导航栏高度
    public static int getNavigationBarHeight(Activity activity){
        if (activity == null) {
           return 0;
        }
        String manufacturer = Build.MANUFACTURER;
        if(manufacturer != null){
            //得到小写的厂商名称,以便比较
            String manu = manufacturer.toLowerCase(Locale.ROOT);
            if ("oppo".equals(manu) || "realme".equals(manu)) {
                int height = 0;
                try {
                    Display display = activity.getWindowManager().getDefaultDisplay();
                    Point outPoint = new Point();
                    Point realPoint = new Point();
                    display.getSize(outPoint);
                    display.getRealSize(realPoint);
                    //可能有虚拟按键的情况
                    Resources resources = activity.getResources();
                    int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
                    int navigationBarHeight = resources.getDimensionPixelSize(resourceId);
                    // The height counts only when the real screen height exceeds the app-visible
                    // height by at least the system dimension. With real 2400, visible 2274 and
                    // dimen 126, the result is 126; with a gap of 0 it is 0. Any exception also
                    // leaves 0.
                    if (realPoint.y - outPoint.y >= navigationBarHeight) {
                        height = navigationBarHeight;
                    }
                } catch (Exception e) {
                    Log.e("NavigationBarUtil", "getOppoNavigationBarHeight: " + e.getMessage());
                }
                return height;
            }
        }
        return ImmersionBar.getNavigationBarHeight(activity);
    }
}
