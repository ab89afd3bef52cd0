/*
 * Forwards read outcomes to the one registered callback. Event type 1 with non-null data becomes a
 * success display. Event type 0 with id 0, 1, 2 or 3 becomes an error call carrying that same id.
 * Any other combination does nothing, nothing is sent while listener is null, and the message
 * argument is never read.
 */
package com.norsabex.sdk.hksbd.nfc;

import android.util.ArrayMap;

import com.norsabex.sdk.hksbd.activity.NfcReadCallback;

public final class NfcEventRelay {
    public NfcReadCallback listener;

    public final void dispatchEvent(int eventType, int eventId, String message, ArrayMap<String, String> data) {
        if (listener != null) {
            if (eventType == 1 && data != null) {
                listener.showReadSuccess(data);
            }
            if (eventType == 0) {
                if (eventId == 0) {
                    listener.onReadError(0);
                } else if (eventId == 1) {
                    listener.onReadError(1);
                } else if (eventId == 2) {//提示读取中
                    listener.onReadError(2);
                } else if (eventId == 3) {//读取失败
                    listener.onReadError(3);
                }
            }
        }
    }
}
