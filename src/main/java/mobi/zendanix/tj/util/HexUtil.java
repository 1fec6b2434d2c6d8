package mobi.zendanix.tj.util;

/**
 * Hex text to bytes; FileUploader.toHex goes the other way.
 */
public class HexUtil {
    public static byte[] hexToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
