package com.veldezo.zendanix.sdk.base.util;

import android.util.Log;

public class DebugLog {
    public static final String TAG = "zendanix_debug";
    public static boolean enabled = false;

    public static void logDebug(String info) {
        if (enabled) {
            Log.d(TAG, "" + info);
        }
    }

    public static void logInfo(String info) {
        Log.i(TAG, "" + info);
    }

    public static void e(String info) {
        Log.e(TAG, "" + info);
    }

    public static void logError(Throwable e) {
        Log.e(TAG, "" + e.getMessage(), e);
    }
}
