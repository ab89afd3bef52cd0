/*
 * Network callback whose success and error handlers both discard the result.
 */
package com.norsabex.sdk.hksbd;

import com.norsabex.sdk.hksbd.network.ApiCallback;

public final class DefaultNetworkCallback extends ApiCallback {
    @Override
    public final void onSuccess(String message, String data) {
    }

    @Override
    public final void onError(int code, String message) {
    }
}
