package com.sm.multiplecache.util;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the cache's text and serialised values with AES under one key that every app
 * shares, so that a shared cache stays readable by each of them.
 */
public final class Crypto {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String SEED = "com.sm.multiplecache";

    private Crypto() {
    }

    public static String encrypt(String text) {
        byte[] out = encrypt(text.getBytes(UTF8));
        return out == null ? null : Base64.encodeToString(out, Base64.NO_WRAP);
    }

    /**
     * Gives null for a text that is not one that encrypt made.
     */
    public static String decrypt(String text) {
        try {
            byte[] out = decrypt(Base64.decode(text, Base64.NO_WRAP));
            return out == null ? null : new String(out, UTF8);
        } catch (Exception e) {
            return null;
        }
    }

    public static byte[] encrypt(byte[] data) {
        return run(Cipher.ENCRYPT_MODE, data);
    }

    public static byte[] decrypt(byte[] data) {
        return run(Cipher.DECRYPT_MODE, data);
    }

    private static byte[] run(int mode, byte[] data) {
        try {
            byte[] key = MessageDigest.getInstance("MD5").digest(SEED.getBytes(UTF8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }
}
