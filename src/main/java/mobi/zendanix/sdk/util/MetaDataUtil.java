package mobi.zendanix.sdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the application's meta-data from the manifest.
 */
public final class MetaDataUtil {
	private MetaDataUtil() {
	}

	private static Object get(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle data = info.metaData;
			return data == null ? null : data.get(key);
		} catch (Exception e) {
			Logger.e(e);
			return null;
		}
	}

	/**
	 * A number given in the manifest is returned as its text.
	 */
	public static String getString(Context context, String key, String def) {
		Object value = get(context, key);
		return value == null ? def : String.valueOf(value);
	}

	/**
	 * A text value is parsed; one that is not a whole number gives def.
	 */
	public static int getInt(Context context, String key, int def) {
		Object value = get(context, key);
		if (value instanceof Number) {
			return ((Number) value).intValue();
		}
		int parsed = value == null ? -1 : StringUtil.toInt(String.valueOf(value));
		return parsed == -1 ? def : parsed;
	}

	/**
	 * Like getInt, for ids too long for an int.
	 */
	public static long getLong(Context context, String key, long def) {
		Object value = get(context, key);
		if (value instanceof Number) {
			return ((Number) value).longValue();
		}
		try {
			return value == null ? def : Long.parseLong(String.valueOf(value).trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}
}
