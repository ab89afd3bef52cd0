/*
 * Hashes a string's UTF-8 bytes with Bouncy Castle's SM3 and returns the digest as 64 lowercase
 * hex characters.
 */
package com.norsabex.sdk.hksbd.util;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;

import org.bouncycastle.jcajce.provider.digest.SM3;

public abstract class Sm3Util {
    public static String sm3Hex(String src) {
        SM3.Digest sm3 = new SM3.Digest();
        byte[] bs = sm3.digest(src.getBytes(StandardCharsets.UTF_8));
        // Signum 1 makes BigInteger read the bytes as unsigned, and %064x puts back leading zeros
        // that the number would drop.
        return String.format("%064x", new BigInteger(1, bs));
    }
}
