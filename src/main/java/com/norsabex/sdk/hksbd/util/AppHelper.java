/*
 * Keeps a process-wide Application reference, which DensityUtil fills lazily, and turns a string
 * into its lowercase hex SHA-256 digest.
 */
package com.norsabex.sdk.hksbd.util;

import android.app.Application;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class AppHelper {
    public static Application application = null;

    /**
     * getBytes uses the platform default charset. Integer.toHexString gives eight characters such
     * as "ffffff9a" for a negative byte, so only the last two are kept. A single character is
     * zero-padded, so 0x0a gives "a" and then "0a". Returns null only when SHA-256 is unavailable.
     */
    public static String sha256Hex(String data) {
        MessageDigest messageDigest;
        byte[] byteArr = null;
        String hexValue = null;
        try {
            messageDigest = MessageDigest.getInstance("SHA-256");
            byteArr = messageDigest.digest(data.getBytes());
        } catch (NoSuchAlgorithmException e) {
        }
        if (byteArr != null) {
            StringBuilder md = new StringBuilder();
            for (int i = 0; i < byteArr.length; i++) {
                String shaHex = Integer.toHexString(byteArr[i]);
                if (shaHex.length() == 1) {
                    md.append("0").append(shaHex.charAt(shaHex.length() - 1));
                } else {
                    md.append(shaHex.substring(shaHex.length() - 2));
                }
            }
            hexValue = md.toString();
        }
        return hexValue;
    }

}
