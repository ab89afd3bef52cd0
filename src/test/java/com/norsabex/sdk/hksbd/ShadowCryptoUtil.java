package com.norsabex.sdk.hksbd;

import android.util.Base64;

import com.norsabex.sdk.hksbd.util.CryptoUtil;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.charset.StandardCharsets;
import java.security.PublicKey;

import javax.crypto.Cipher;

/** Tests only: the RSA step seals the session key for the gateway stand-in's key instead of the pinned one. */
@Implements(CryptoUtil.class)
public class ShadowCryptoUtil {
    static PublicKey gatewayKey;

    @Implementation
    protected static String rsaEncrypt(String plainText) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, gatewayKey);
        return Base64.encodeToString(cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
