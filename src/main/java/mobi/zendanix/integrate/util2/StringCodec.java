package mobi.zendanix.integrate.util2;

import mobi.zendanix.integrate.crypto.AesCrypto;
import mobi.zendanix.sdk.util.Hash;

/**
 * The codec of the request bodies, replies and cached values: AES (AesCrypto) under the key that
 * both ends derive from the package name, as Base64 text. Null, or text that isn't such data,
 * gives null.
 */
public class StringCodec {
    private static final String KEY = Hash.MD5("mobi.zendanix.integrate");

    public static String encode(String data) {
        try {
            return new AesCrypto().encrypt(KEY, data);
        } catch (Exception e) {
            return null;
        }
    }

    public static String decode(String data) {
        try {
            return new AesCrypto().decrypt(KEY, data);
        } catch (Exception e) {
            return null;
        }
    }
}
