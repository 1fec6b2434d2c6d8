/*
 * Returns one device id per process, kept in a static field after the first non-empty load. The
 * load checks CacheStore first, then the private prefs under PREF_KEY, then an external-storage
 * file of the same name. It hashes a fresh random UUID only when all three are empty, and a value
 * found in any lower source is copied up into CacheStore.
 */
package mobi.zendanix.tj.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceUniqueId {
	private static final String PREF_KEY_RAW = "zendanix_tj_pref_unique_id";
	private static boolean initialized = false;
	private static String uniqueId = null;
	
	public static final String PREF_KEY = Md5Util.md5(PREF_KEY_RAW);
	
	public static String getUniqueId(Context context) {
		// The second emptiness test inside the lock stops two racing threads from both loading; an
		// empty or null load leaves the field unset, so the next call retries.
		if (TextUtils.isEmpty(uniqueId)) {
			synchronized (DeviceUniqueId.class) {
				if (TextUtils.isEmpty(uniqueId))
					uniqueId = loadOrCreateUniqueId(context);
			}
		}
		return uniqueId;
	}
	
	private static String loadOrCreateUniqueId(Context context) {
		String uuid = null;
		try {
			uuid = CacheStore.getString(context, CacheKeys.CACHE_DEVICE_KEY);
			if (TextUtils.isEmpty(uuid)) {
				boolean hasdata = false;
				uuid = PrefsHelper.getInstance(context).getString(PREF_KEY, "");
				if (TextUtils.isEmpty(uuid)) {
					uuid = FileStore.readFromSdcard(context, PREF_KEY);
					if (!TextUtils.isEmpty(uuid)) {
						hasdata = true;
					}
				} else {
					hasdata = true;
				}
				
				if (!hasdata) {
					uuid = Md5Util.md5(UUID.randomUUID().toString());
				}
				
				// Only CacheStore is written here; this class reads prefs and the sdcard file but
				// never writes them, so a newly generated id lives in CacheStore alone.
				CacheStore.putString(context, CacheKeys.CACHE_DEVICE_KEY, uuid);
			} 
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable e) {
		}
		return uuid;
	}
}
