/*
 * Relays passport chip read results to a single registered listener. initiateRead hands the tag
 * and the three MRZ fields to an NFCProvider along with this handler, then starts it. Results come
 * in through activeResult, which maps a result code and a progress value onto one of the two
 * listener callbacks.
 */
package com.zenlabex.sbd.NFC;

import android.graphics.Bitmap;
import android.nfc.Tag;
import android.util.ArrayMap;

public class NFCHandler {

    private static final String TAG = "NFCHandler";

    private PassportChipResultListener listener;

    /**
     * Result code 1 with non-null data triggers the photo callback. Code 0 turns progress 0 to 3
     * into a status label, so activeResult(0, 2, msg, null, null) calls onProgressStatus(2,
     * "Reading", msg). Any other code or progress value is dropped, and so is every result when no
     * listener is set.
     */
    private void activeListener(int resultCode, int progress, String msg, ArrayMap passengerData, Bitmap profileImage) {
        if (listener == null) {
            return;
        } else {
            //Store passenger photo
            if (resultCode == 1 && passengerData != null){
                listener.onPassengerChipPhotoFound(passengerData, profileImage);
            }
            if (resultCode == 0) {
                if(progress == 0){
                    listener.onProgressStatus(progress, "Failed", msg);
                }else if (progress == 1) {//complete
                    listener.onProgressStatus(progress, "Complete", msg);
                } else if (progress == 2) {//reading
                    listener.onProgressStatus(progress, "Reading", msg);
                } else if (progress == 3) {
                    listener.onProgressStatus(progress, "Please scan MRZ again", msg);
                }
            }
        }

    }

    public void activeResult(int resultCode, int progress, String msg, ArrayMap passengerData, Bitmap profileImage) {
        activeListener(resultCode, progress, msg, passengerData, profileImage);

    }

    public void initiateRead(Tag tag, String documentNumber, String dateOfBirth, String expiryDate) {
        NFCProvider provider = new NFCProvider(tag, documentNumber, dateOfBirth, expiryDate, this);
        provider.start();
    }

    public interface PassportChipResultListener {
        void onPassengerChipPhotoFound(ArrayMap passengerData, Bitmap profileImage);

        void onProgressStatus(int resultCode, String progressStatus, String msg);

    }

    public void setPassportChipResultListener(PassportChipResultListener listener) {
        this.listener = listener;
    }
}
