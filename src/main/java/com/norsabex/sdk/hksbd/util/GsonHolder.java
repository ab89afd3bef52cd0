/*
 * Holds one shared Gson instance that any class can use instead of building its own.
 */
package com.norsabex.sdk.hksbd.util;

import com.google.gson.Gson;

public abstract class GsonHolder {
    public final static Gson gson = new Gson();
}
