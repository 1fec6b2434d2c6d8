package mobi.zendanix.tj.util;

import android.content.Context;
import android.text.TextUtils;

import com.sm.multiplecache.SmCacheManager;

public class CacheStore {

	private static volatile SmCacheManager cacheManager;

	private static SmCacheManager getCacheManager(final Context ctx) {
		// Double-checked lazy creation, so one manager is shared by all callers; it is built from
		// the application context, not the caller's.
		if (cacheManager == null) {
			synchronized (SmCacheManager.class) {
				if (cacheManager == null) {
					cacheManager = new SmCacheManager.Builder(
							ctx.getApplicationContext()).enableShare(true)
							.build();
				}
			}
		}
		return cacheManager;
	}

	public static String getString(Context context, String key) {

		Object value = getCacheManager(context).get(key);
		// Missing and empty values both come back as an empty string, never null.
		return (value == null || TextUtils.isEmpty((String) value)) ? ""
				: (String) value;

	}

	public static void putString(Context ctx, String key, String value) {
		SmCacheManager manager = getCacheManager(ctx);
		manager.put(key, value);

	}

	public static void clearCache(Context ctx) {
		getCacheManager(ctx).clear();
	}

}
