package com.norsabex.sdk.hksbd.jsbridge;

import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * The page's answer for the screen a handler opened; the screen answers through it later.
 */
public final class PendingCallback {
    /**
     * Holds one callback only; each new scan or NFC request overwrites it.
     */
    public static CallBackFunction callback;

    private PendingCallback() {
    }
}
