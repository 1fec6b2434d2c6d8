package mobi.zendanix.tj.util;

import android.util.Base64;

import java.security.MessageDigest;

/**
 * md5 gives the lowercase hex digest of the UTF-8 text. encode and decode are the reversible pair
 * for the device id kept on the sdcard: Base64 of the text, then its md5 as a check, so that
 * decode throws on content that it did not write.
 */
public class Md5Util {
    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return FileUploader.toHex(digest.digest(text.getBytes("UTF-8")));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String encode(String text) throws Exception {
        String data = Base64.encodeToString(text.getBytes("UTF-8"), Base64.NO_WRAP);
        return data + md5(data);
    }

    public static String decode(String encoded) throws Exception {
        int split = encoded.length() - 32;
        if (split < 0 || !md5(encoded.substring(0, split)).equals(encoded.substring(split))) {
            throw new IllegalArgumentException("not an encoded id");
        }
        return new String(Base64.decode(encoded.substring(0, split), Base64.NO_WRAP), "UTF-8");
    }
}
