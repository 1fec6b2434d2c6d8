/*
 * STAND-IN: Bytedance's AppLog SDK (an ad attribution service, a vendor AAR that no registry serves).
 * Only the members that mobi.zendanix.tj calls; nothing is reported anywhere.
 */
package com.bytedance.applog;

import android.content.Context;

import org.json.JSONObject;

public class AppLog {
    public static void init(Context context, InitConfig config) {
    }

    public static void setUserUniqueID(String id) {
    }

    public static void onEventV3(String event, JSONObject params) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
