/*
 * STAND-IN: Bytedance AppLog's game events (vendor AAR that no registry serves). Only the members that
 * mobi.zendanix.tj calls; nothing is reported anywhere.
 */
package com.bytedance.applog;

public class GameReportHelper {
    public static void onEventRegister(String method, boolean success) {
    }

    public static void onEventLogin(String method, boolean success) {
    }

    public static void onEventPurchase(String contentType, String contentName, String contentId, int contentNumber,
            String paymentChannel, String currency, boolean success, int currencyAmount) {
    }

    public static void onEventCreateGameRole(String roleId) {
    }

    public static void onEventUpdateLevel(int level) {
    }
}
