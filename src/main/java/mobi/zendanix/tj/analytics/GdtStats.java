/*
 * Reports app start, retention, registration, login and purchase events to the GDT action SDK, and
 * prefixes its debug logs with a channel name. The four-argument init records the channel and then
 * hands off to the three-argument init. That method initialises the SDK and sets initialized only
 * when both the action set id and the secret key are non-empty. Every event method returns
 * silently unless enabled and initialized are both true, and each one catches and prints its own
 * exceptions.
 */
package mobi.zendanix.tj.analytics;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.qq.gdt.action.GDTAction;

import mobi.zendanix.tj.util.DebugLog;

import org.json.JSONObject;

/**
 * 广点通统计工具类
 */
public class GdtStats {
    /**
     * Used only as a prefix in debug log messages; the four-argument init replaces it unless that
     * call returns early.
     */
    private static String channelName = "gdt";

    /**
     * 是否启用统计
     */
    public static boolean enabled = true;

    /**
     * 是否初始化成功
     */
    public static boolean initialized = false;

    /**
     * 登录事件
     */
    public static final String LOGIN_EVENT = "LOGIN_EVENT_SM";

    public static void init(Context context, String gdtUserActionSetId, String gdtAppSecretKey, String channel) {
        if (!enabled) {
            return;
        }
        // Once initialized, later calls return before touching channelName, so the channel from
        // the first successful init stays in place.
        if (initialized) {
            return;
        }
        channelName = channel;
        init(context, gdtUserActionSetId, gdtAppSecretKey);
    }

    /**
     * 初始化方法
     *
     * @param context
     * @param gdtUserActionSetId
     * @param gdtAppSecretKey
     */
    public static void init(Context context, String gdtUserActionSetId, String gdtAppSecretKey) {
        try {
            if (enabled && !initialized) {
                // Missing parameters leave initialized false, so a later init call with complete
                // values can still succeed.
                if (TextUtils.isEmpty(gdtUserActionSetId) || TextUtils.isEmpty(gdtAppSecretKey)) {
                    DebugLog.debugLog(channelName + "初始化,缺少参数");
                    return;
                }
                DebugLog.debugLog(channelName + "初始化");
                GDTAction.init(context, gdtUserActionSetId, gdtAppSecretKey);
                initialized = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动统计
     *
     * @param context 需要android.permission.READ_PHONE_STATE权限
     */
    public static void onStartApp(Context context) {
        try {
            if (!enabled) return;
            if (!initialized) return;
            boolean pm_phone =
                    (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                            == PackageManager.PERMISSION_GRANTED);
            // Without READ_PHONE_STATE granted, the start event is skipped entirely rather than
            // deferred.
            if (!pm_phone) {
                return;
            }
            GDTAction.logAction("START_APP");
            DebugLog.debugLog(channelName + "启动");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 留存统计
     */
    @Deprecated
    public static void retain(Context context) {
        try {
            if (!enabled) return;
            if (!initialized) return;
            JSONObject jo = new JSONObject();
            // Logs a START_APP action that carries a fixed length_of_stay of 1 instead of a plain
            // start.
            jo.put("length_of_stay", 1);
            GDTAction.logAction("START_APP", jo);
            DebugLog.debugLog(channelName + "留存");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册统计
     *
     * @param context
     */
    public static void onRegister(Context context) {
        try {
            if (!enabled) return;
            if (!initialized) return;
            DebugLog.debugLog(channelName + "注册");
            GDTAction.logAction("REGISTER");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 登录统计
     */
    public static void onLogin() {
        try {
            if (!enabled) return;
            if (!initialized) return;
            DebugLog.debugLog(channelName + "登录");
            GDTAction.logAction(LOGIN_EVENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 付费统计
     *
     * @param context
     */
    public static void onPay(Context context) {
        try {
            if (!enabled) return;
            if (!initialized) return;
            DebugLog.debugLog(channelName + "付费");
            // Logs a purchase with no amount attached; onPayAmount sends the same action with a
            // value.
            GDTAction.logAction("PURCHASE");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 付费金额统计
     *
     * @param context
     */
    public static void onPayAmount(Context context, int money) {
        try {
            if (!enabled) return;
            if (!initialized) return;
            DebugLog.debugLog(channelName + "付费金额:" + money);
            JSONObject jo = new JSONObject();
            // The value is money times 100, so an amount of 30 is sent as 3000.
            jo.put("value", money * 100);
            GDTAction.logAction("PURCHASE", jo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
