/*
 * Receives decoded barcodes from the scanner and passes each one to the pending page callback as
 * JSON, wrapped in a C2wBase with code 0. It also gives the scanner the scan frame drawn by the
 * activity's overlay; the screen itself is not closed here.
 */
package com.norsabex.sdk.hksbd.activity;

import android.graphics.Rect;
import android.util.Log;

import com.norsabex.sdk.hksbd.base.BarcodeScanOverlayView;
import com.norsabex.sdk.hksbd.core.ScanTarget;
import com.norsabex.sdk.hksbd.entity.C2wBase;
import com.norsabex.sdk.hksbd.jsbridge.PendingCallback;
import com.norsabex.sdk.hksbd.util.GsonHolder;

public final class BarcodeScanCallback implements ScanTarget {

    public final BarcodeScanActivity activity;

    public BarcodeScanCallback(BarcodeScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(String rawResult) {
        Log.d(this.activity.logTag, "扫码成功：" + rawResult);

        PendingCallback.callback.onCallBack(
            GsonHolder.gson.toJson(new C2wBase(0, "扫描成功", rawResult))
        );
    }

    @Override
    public final Rect getScanRect() {
        // The cast requires the activity's overlay to be a BarcodeScanOverlayView; any other
        // overlay throws ClassCastException.
        BarcodeScanOverlayView overlayView = (BarcodeScanOverlayView) this.activity.overlay;
        return overlayView.getScanFrame();
    }
}
