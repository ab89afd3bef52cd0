/*
 * A bridge handler that parses the page's full-screen request, toggles the window's fullscreen
 * flag and status bar colour, then reports the bar heights converted from pixels to dp.
 */
package com.norsabex.sdk.hksbd.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.gyf.immersionbar.ImmersionBar;
import com.norsabex.sdk.hksbd.entity.C2wBase;
import com.norsabex.sdk.hksbd.entity.C2wFullScreen;
import com.norsabex.sdk.hksbd.entity.W2cFullScreen;
import com.norsabex.sdk.hksbd.util.GsonHolder;
import com.norsabex.sdk.hksbd.util.NavigationBarUtil;

/**
 * setFullscreen: shows the status bar in the page's colour, or hides it; answers the status and
 * navigation bar heights in dp.
 */
public final class FullScreenHandler implements BridgeHandler {
    private final Context context;

    public FullScreenHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        // Null or empty data makes Gson return null, which falls into the hiding branch below.
        W2cFullScreen request = GsonHolder.gson.fromJson(data, W2cFullScreen.class);
        Activity activity = (Activity) context;
        Window window = activity.getWindow();
        if (request != null && request.getShowStatusMsg()) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setStatusBarColor(request.getStatusMsgColor());
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Pixels are divided by density and rounded half up: 63 px at density 2.625 gives 24.0,
        // plus 0.5, cast to 24 dp.
        float density = activity.getResources().getDisplayMetrics().density;
        String statusBar = String.valueOf((int) (ImmersionBar.getStatusBarHeight(activity) / density + 0.5f));
        String bottom = String.valueOf((int) (NavigationBarUtil.getNavigationBarHeight(activity) / density + 0.5f));
        // Both heights go to the page as strings inside C2wFullScreen.
        function.onCallBack(C2wBase.createSuccess(new C2wFullScreen(statusBar, bottom)));
    }
}
