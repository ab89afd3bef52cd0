package com.norsabex.sdk.hksbd.jsbridge;

import android.content.Context;
import android.content.Intent;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.norsabex.sdk.hksbd.activity.BarcodeScanActivity;
import com.norsabex.sdk.hksbd.activity.QRCodeScanActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * scanCode: opens the QR-code screen for {"type":"qrcode"}, else the baggage barcode screen; the
 * screen answers the page through PendingCallback.
 */
public final class ScanCodeHandler implements BridgeHandler {
    private final Context context;

    public ScanCodeHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        String type = "";
        try {
            // Null or malformed data leaves type empty, which opens the barcode screen.
            type = new JSONObject(data == null ? "{}" : data).optString("type");
        } catch (JSONException ignored) {
            // No type: the barcode screen.
        }
        // Stored before the screen starts. This handler never replies itself; only the scan screen
        // does.
        PendingCallback.callback = function;
        // Case-insensitive, so "QRCode" also opens the QR screen.
        Class<?> screen = "qrcode".equalsIgnoreCase(type) ? QRCodeScanActivity.class : BarcodeScanActivity.class;
        context.startActivity(new Intent(context, screen));
    }
}
