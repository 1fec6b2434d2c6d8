package mobi.zendanix.sdk.util;

import java.util.Random;

public final class RandomGenerator {
	private static final String DIGITS = "0123456789";
	private static final String LOWER = "abcdefghijklmnopqrstuvwxyz";
	private static final String LETTERS_AND_DIGITS = DIGITS + LOWER + LOWER.toUpperCase();
	private static final Random RANDOM = new Random();

	private RandomGenerator() {
	}

	public static String getRandomString(int length) {
		return pick(LETTERS_AND_DIGITS, length);
	}

	public static String getRandomNumber(int length) {
		return pick(DIGITS, length);
	}

	public static String getRandomStringInLowerCase(int length) {
		return pick(LOWER, length);
	}

	private static String pick(String chars, int length) {
		StringBuilder sb = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
		}
		return sb.toString();
	}
}
