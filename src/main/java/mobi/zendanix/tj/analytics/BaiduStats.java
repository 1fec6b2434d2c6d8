/*
 * Sends registration, purchase and phone-state permission events to the Baidu action SDK through
 * static methods. Nothing is sent unless a caller first sets enabled to true, because it starts
 * false, and then calls init. The event methods check both enabled and initialized and do nothing
 * otherwise. Every method catches and prints its own exceptions, so a failing SDK call never
 * reaches the caller.
 */
package mobi.zendanix.tj.analytics;

import android.Manifest;
import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.baidu.mobads.action.BaiduAction;

import mobi.zendanix.tj.util.DebugLog;

import org.json.JSONObject;

/**
 * 百度推广的统计工具类
 */
public class BaiduStats {
    public static boolean initialized = false;
    public static boolean enabled = false;

    /**
     * 初始化
     */
    public static void init(Context context, long sdkId, String sdkSecret) {
        try {
            if (enabled) {
                BaiduAction.init(context, sdkId, sdkSecret);
                BaiduAction.setActivateInterval(context, 30);
                BaiduAction.setPrintLog(DebugLog.DEBUG);
                BaiduAction.setPrivacyStatus(1);
                // Set only after all the SDK setup calls above return without throwing, so a
                // failed init leaves every event method inactive.
                initialized = true;
                DebugLog.debugLog("百度 初始化");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册统计
     */
    public static void onRegister() {
        try {
            if (enabled && initialized) {
                BaiduAction.logAction("REGISTER");
                DebugLog.debugLog("百度 注册统计");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 付费统计
     *
     * @param money 金额
     */
    public static void onPay(int money) {
        try {
            if (enabled && initialized) {
                // 金额 * 100 单位 分
                JSONObject json = new JSONObject();
                // The amount is sent multiplied by 100, so a money value of 6 goes out as 600.
                json.put("purchase_money", money * 100);
                BaiduAction.logAction("PURCHASE", json);
                DebugLog.debugLog("百度 付费统计,金额:" + money);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 权限回调统计
     */
    public static void onPermissionResult(Context context) {
        try {
            if (enabled && initialized) {
                int requestCode = 1;
                String[] permissions = {Manifest.permission.READ_PHONE_STATE};
                int[] grantResults = new int[1];
                // The current grant state of READ_PHONE_STATE is read here and handed to the SDK
                // as though it were a permission result for request code 1.
                grantResults[0] =
                        ContextCompat.checkSelfPermission(
                                context,
                                Manifest.permission.READ_PHONE_STATE);
                BaiduAction.onRequestPermissionsResult(requestCode, permissions, grantResults);
                DebugLog.debugLog("百度 权限回调统计");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
