package mobi.zendanix.tj.util;

import android.util.Log;

public class DebugLog {
	public static final String TAG = "zendanix_debug_tj";
	public static boolean DEBUG = false;

	public static void debugLog(String info) {
		if (DebugLog.DEBUG) {
			Log.v(TAG, "" + info);
		}

	}

	/**
	 * Unlike the other methods, this always logs, even when DEBUG is false.
	 */
	public static void log(String info) {
		Log.v(TAG, "" + info);
	}

	public static void logException(Exception e) {
		if (DebugLog.DEBUG) {
			e.printStackTrace();
		}

	}

	public static void logWhen(String info, boolean param) {
		if (param && DEBUG) {
			Log.v(TAG, "" + info);
		}
	}
}
