/*
 * Turns the outcome of a chip read into screen changes and replies for NfcReaderActivity. On
 * success it shows the done state, then after three seconds it sends the read fields as JSON with
 * code 0 and closes the screen. An error only changes the tips and stores a code and message in
 * the activity.
 */
package com.norsabex.sdk.hksbd.activity;

import android.os.Handler;
import android.os.Looper;
import android.util.ArrayMap;

import com.norsabex.sdk.hksbd.R;
import com.norsabex.sdk.hksbd.entity.C2wBase;
import com.norsabex.sdk.hksbd.jsbridge.PendingCallback;
import com.norsabex.sdk.hksbd.util.GsonHolder;
import com.norsabex.sdk.hksbd.util.PromptStrings;

public final class NfcReadCallback {

    public final NfcReaderActivity activity;

    public NfcReadCallback(NfcReaderActivity activity) {
        this.activity = activity;
    }

    public final void onReadSuccess(ArrayMap<String, String> data) {
        // A screen cancelled during the wait has already answered the page.
        if (this.activity.isFinishing()) return;
        PendingCallback.callback.onCallBack(
            GsonHolder.gson.toJson(new C2wBase(0, "NFC读取成功", data))
        );
        this.activity.finish();
    }

    /**
     * The reply is posted to the main looper with a 3000 ms delay, so the success hint stays
     * visible for three seconds before onReadSuccess answers and closes the screen.
     */
    public final void showReadSuccess(ArrayMap<String, String> data) {
        this.activity.tipsText.setText(PromptStrings.documentReadDoneHint);
        this.activity.tipsImage.setImageResource(R.drawable.nfc_reader_success);

        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> onReadSuccess(data), 3000);
    }

    /**
     * Case 0 stores -10003 and case 3 stores -10004, each with a message and the failure hint.
     * Case 2 restores the reading hint and image, and case 1 or any unlisted value changes
     * nothing. For example, pressing cancel after case 3 sends -10004 instead of -10001.
     */
    public final void onReadError(int errorType) {
        switch (errorType) {
            case 0:
                this.activity.errorCode = -10003;
                this.activity.errorMessage = "Failed to read NFC data.";
                this.activity.tipsText.setText(PromptStrings.documentReadErrorHint);
                this.activity.tipsImage.setImageResource(R.drawable.nfc_reader_failure);
                break;
            case 1:
                // do nothing
                break;
            case 2:
                this.activity.tipsText.setText(PromptStrings.documentReadingHint);
                this.activity.tipsImage.setImageResource(R.drawable.nfc_reader_tips);
                break;
            case 3:
                this.activity.errorCode = -10004;
                this.activity.errorMessage = "NFC authentication failed.";
                this.activity.tipsText.setText(PromptStrings.documentReadErrorHint);
                this.activity.tipsImage.setImageResource(R.drawable.nfc_reader_failure);
                break;
        }
    }
}
