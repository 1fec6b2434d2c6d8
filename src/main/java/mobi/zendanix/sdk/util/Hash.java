package mobi.zendanix.sdk.util;

import java.security.MessageDigest;

public final class Hash {
	private Hash() {
	}

	/**
	 * MD5 of the text's UTF-8 bytes in upper-case hex; null if the text is null.
	 */
	public static String MD5(String text) {
		if (text == null) {
			return null;
		}
		try {
			return MD5Bytes(text.getBytes("UTF-8"));
		} catch (Exception e) {
			return null;
		}
	}

	public static String MD5Bytes(byte[] data) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(data);
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02X", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return null;
		}
	}
}
