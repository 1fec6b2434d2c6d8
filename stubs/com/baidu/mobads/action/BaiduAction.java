/*
 * STAND-IN: Baidu's action-tracking SDK (an ad attribution service, a vendor AAR that no registry serves).
 * Only the members that mobi.zendanix.tj calls; nothing is reported anywhere.
 */
package com.baidu.mobads.action;

import android.content.Context;

import org.json.JSONObject;

public class BaiduAction {
    public static void init(Context context, long sdkId, String sdkSecret) {
    }

    public static void setActivateInterval(Context context, int days) {
    }

    public static void setPrintLog(boolean print) {
    }

    public static void setPrivacyStatus(int status) {
    }

    public static void logAction(String action) {
    }

    public static void logAction(String action, JSONObject params) {
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
