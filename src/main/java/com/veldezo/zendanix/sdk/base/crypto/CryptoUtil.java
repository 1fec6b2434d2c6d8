package com.veldezo.zendanix.sdk.base.crypto;

import android.util.Base64;

import com.veldezo.zendanix.sdk.base.constants.Constants2;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密与摘要。传输用Constants2.ENCRYPT_KEY加密并以Base64传送，备用方式用同一密钥并以十六进制传送；
 * 本地存储用调用方给出的密钥。任意字符串都可作密钥：其MD5的16字节即AES的128位密钥。失败时返回null。
 */
public class CryptoUtil {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * 传输加密
     */
    public static String encrypt(String content) {
        return encrypt(Constants2.ENCRYPT_KEY, content);
    }

    /**
     * 传输解密
     */
    public static String decrypt(String content) {
        return decrypt(Constants2.ENCRYPT_KEY, content);
    }

    public static String encrypt(String key, String content) {
        byte[] result = aes(Cipher.ENCRYPT_MODE, key, content == null ? null : content.getBytes(UTF_8));
        return result == null ? null : Base64.encodeToString(result, Base64.NO_WRAP);
    }

    public static String decrypt(String key, String content) {
        try {
            byte[] result = aes(Cipher.DECRYPT_MODE, key, content == null ? null : Base64.decode(content, Base64.NO_WRAP));
            return result == null ? null : new String(result, UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 备用传输加密（JsonCommand）：十六进制密文
     */
    public static String encryptAlternate(String content) {
        byte[] result = aes(Cipher.ENCRYPT_MODE, Constants2.ENCRYPT_KEY, content == null ? null : content.getBytes(UTF_8));
        return result == null ? null : toHex(result);
    }

    public static String decryptAlternate(String content) {
        try {
            byte[] raw = new byte[content.length() / 2];
            for (int i = 0; i < raw.length; i++) {
                raw[i] = (byte) Integer.parseInt(content.substring(i * 2, i * 2 + 2), 16);
            }
            byte[] result = aes(Cipher.DECRYPT_MODE, Constants2.ENCRYPT_KEY, raw);
            return result == null ? null : new String(result, UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 签名：内容的MD5
     */
    public static String sign(String content) {
        return md5(content);
    }

    /**
     * UTF-8字节的MD5，小写十六进制；null得null
     */
    public static String md5(String content) {
        if (content == null) {
            return null;
        }
        try {
            return toHex(digest(content.getBytes(UTF_8)));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * function.config的内容原样交回：这里不解码。
     */
    public static String decodeText(String text) {
        return text;
    }

    private static byte[] aes(int mode, String key, byte[] content) {
        if (key == null || content == null) {
            return null;
        }
        try {
            SecretKeySpec skeySpec = new SecretKeySpec(digest(key.getBytes(UTF_8)), "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(mode, skeySpec);
            return cipher.doFinal(content);
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] digest(byte[] data) throws Exception {
        return MessageDigest.getInstance("MD5").digest(data);
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
