/*
 * A bridge handler that checks the NFC state, then stores the page's callback in PendingCallback
 * and starts NfcReaderActivity with the three key fields as extras.
 */
package com.norsabex.sdk.hksbd.jsbridge;

import android.content.Context;
import android.content.Intent;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.norsabex.sdk.hksbd.activity.NfcReaderActivity;
import com.norsabex.sdk.hksbd.entity.C2wBase;
import com.norsabex.sdk.hksbd.nfc.NfcStatusUtil;
import com.norsabex.sdk.hksbd.util.GsonHolder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * readTravelDocData: {"documentNumber", "dateOfBirth", "dateOfExpiry"} (the chip's BAC key) opens
 * the NFC screen, which answers through PendingCallback; without NFC, or with NFC off, the page is
 * answered at once.
 */
public final class NfcReadHandler implements BridgeHandler {
    private final Context context;

    public NfcReadHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        int status = NfcStatusUtil.getNfcStatus(context);
        // Only status 3 goes on; status 1 reports no NFC support, and any other value reports NFC
        // turned off, both with code -10003.
        if (status != 3) {
            String message = status == 1 ? "NFC is not supported." : "NFC is turned off.";
            function.onCallBack(GsonHolder.gson.toJson(new C2wBase(-10003, message, "{}")));
            return;
        }
        try {
            JSONObject key = new JSONObject(data);
            // The callback is stored before the key fields are read. It replaces any callback
            // still held from an earlier screen, so a missing field throws after storing it and is
            // answered with the error instead of opening the screen.
            PendingCallback.callback = function;
            context.startActivity(new Intent(context, NfcReaderActivity.class)
                    .putExtra("documentNumber", key.getString("documentNumber"))
                    .putExtra("dateOfBirth", key.getString("dateOfBirth"))
                    .putExtra("dateOfExpiry", key.getString("dateOfExpiry")));
        } catch (JSONException e) {
            function.onCallBack(GsonHolder.gson.toJson(new C2wBase(-10003, "Invalid document key: " + e.getMessage(), "{}")));
        }
    }
}
