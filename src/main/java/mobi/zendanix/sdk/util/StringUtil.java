package mobi.zendanix.sdk.util;

public class StringUtil {
	protected StringUtil() {
	}

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/**
	 * -1 for an empty text or one that is not a whole number.
	 */
	public static int toInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return -1;
		}
	}
}
