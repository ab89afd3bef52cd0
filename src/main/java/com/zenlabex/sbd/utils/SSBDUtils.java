/*
 * Builds a readable device name from the build's manufacturer and model, with its first letter
 * upper-cased.
 */
package com.zenlabex.sbd.utils;

import android.os.Build;

public class SSBDUtils {
    private static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Example: manufacturer "maker" with model "M2" gives "Maker M2", while model "maker M2"
        // gives "Maker M2" with no repetition.
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }
}
