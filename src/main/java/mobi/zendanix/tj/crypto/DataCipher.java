package mobi.zendanix.tj.crypto;

/**
 * The event bodies' cipher: AES with the statistics key, as Base64 text. A body that fails either
 * way gives null.
 */
public class DataCipher {
    private static final String KEY = "5a656e64614e6978546a4b6579303031";
    private static final CipherAlgorithm CIPHER = new AesCipher();

    public static String encode(String data) {
        try {
            return CIPHER.encrypt(KEY, data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String decode(String data) {
        try {
            return CIPHER.decrypt(KEY, data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
