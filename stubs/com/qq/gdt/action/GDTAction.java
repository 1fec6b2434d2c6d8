/*
 * STAND-IN: Tencent GDT's action-tracking SDK (an ad attribution service, a vendor AAR that no registry
 * serves). Only the members that mobi.zendanix.tj calls; nothing is reported anywhere.
 */
package com.qq.gdt.action;

import android.content.Context;

import org.json.JSONObject;

public class GDTAction {
    public static void init(Context context, String userActionSetId, String appSecretKey) {
    }

    public static void logAction(String action) {
    }

    public static void logAction(String action, JSONObject params) {
    }
}
