/*
 * Reports NFC state as a code: 1 when the device has no NFC adapter, 2 when it has one that is
 * disabled, and 3 when it is enabled.
 */
package com.norsabex.sdk.hksbd.nfc;

import android.content.Context;
import android.nfc.NfcAdapter;

public abstract class NfcStatusUtil {
    public static int getNfcStatus(Context context) {
        NfcAdapter nfcAdapter =  NfcAdapter.getDefaultAdapter(context);
        if (nfcAdapter == null) {
            return 1;//不支持NFC
        } else if (!nfcAdapter.isEnabled()) {
            return 2;//关闭状态
        }else{
            return 3;//开启状态
        }
    }
}
