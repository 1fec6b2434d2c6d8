package mobi.zendanix.integrate.util2;

import mobi.zendanix.sdk.util.Hash;

/** The key under which the server keeps a device's user data: the text's MD5, in lower-case hex. */
public class HashUtil {
    public static String hash(String text) {
        return Hash.MD5(text).toLowerCase();
    }
}
