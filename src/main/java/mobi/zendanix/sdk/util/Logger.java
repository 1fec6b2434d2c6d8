package mobi.zendanix.sdk.util;

import android.util.Log;

public final class Logger {
	private static final String TAG = "ZendaNixSDK";

	private Logger() {
	}

	public static void e(Throwable e) {
		Log.e(TAG, "", e);
	}
}
