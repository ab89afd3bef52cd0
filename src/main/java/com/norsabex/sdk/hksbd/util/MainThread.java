/*
 * Runs a Runnable later on the main thread from any thread, through one Handler bound to the main
 * Looper.
 */
package com.norsabex.sdk.hksbd.util;

import android.os.Handler;
import android.os.Looper;

public final class MainThread {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private MainThread() {
    }

    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }
}
