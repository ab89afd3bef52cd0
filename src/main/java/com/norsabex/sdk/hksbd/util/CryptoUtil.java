/*
 * Encrypts and decrypts with AES, using a string key's UTF-8 bytes directly, and encrypts with RSA
 * under an embedded public key. All three methods carry Base64 text without line wrapping at their
 * boundary, and each call builds its own Cipher, so no state is shared.
 */
package com.norsabex.sdk.hksbd.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public abstract class CryptoUtil {
    /**
     * Reverses aesEncrypt: Base64-decode, then ECB decrypt with PKCS5 padding, then read as UTF-8.
     * The key's UTF-8 length must be 16, 24 or 32 bytes, or init throws InvalidKeyException; a
     * 16-character ASCII key gives AES-128. A wrong key usually shows up as BadPaddingException.
     */
    public static String aesDecrypt(String text, String keyStr) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] raw = keyStr.getBytes(StandardCharsets.UTF_8);
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        byte[] encrypted = Base64.decode(text, Base64.NO_WRAP);
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        byte[] original = cipher.doFinal(encrypted);
        return new String(original, StandardCharsets.UTF_8);
    }

    /**
     * Padding rounds the plaintext up to whole 16-byte blocks, so 5 bytes of text become one
     * 16-byte block and 24 Base64 characters.
     */
    public static String aesEncrypt(String text, String keyStr) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] raw = keyStr.getBytes(StandardCharsets.UTF_8);
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    /**
     * The embedded key is a Base64 X.509 SubjectPublicKeyInfo. With PKCS#1 v1.5 padding, the UTF-8
     * plaintext can be at most the key size in bytes minus 11, or doFinal throws
     * IllegalBlockSizeException.
     */
    public static String rsaEncrypt(String plainText) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        String publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAsejPzOfswmjUlXRthaZopN1Vy+canCHBaIHPdtsx8B3baY1iDAPeXlYJ5JBOL8O6HbX6FcK6UX6CC1MA9blEqqxTNCkrDC4k5d55lWabTOLF0yBrvN4Jwmo+fwAeiwJELdKwYY3T1n/iPujQkdkhdXlojAEkste/CaPOLJboek73twU3djCc2iVdMCoXWT4VWBeFZ2YMjSTGYQ7u/izGhz/HMamhRWfBhc7lRZJAKHBxGUdoILvst+bHGkZN855XJoctpMat2GQ9IprhimWW/nr2TA0qlMdrZsbfDJth/7q6Ds+pFugihXfHnIYR9O1Q3iAyQhNPV6yDu6HGqaHS2wIDAQAB";
        byte[] encodedKey = Base64.decode(publicKey, Base64.NO_WRAP);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(encodedKey);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey key = keyFactory.generatePublic(keySpec);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] encryptedBytes = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(encryptedBytes, Base64.NO_WRAP);
    }
}
