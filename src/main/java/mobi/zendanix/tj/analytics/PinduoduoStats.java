/*
 * Reports registration and payment events to the Pinduoduo PAP SDK. init passes the DebugLog debug
 * flag and sets initialized once PAPAction.init returns. The event methods check enabled and
 * initialized, and each catches and prints its own exceptions.
 */
package mobi.zendanix.tj.analytics;

import android.content.Context;

import com.xunmeng.pap.action.PAPAction;
import com.xunmeng.pap.action.PAPActionHelper;

import mobi.zendanix.tj.event.TjEventManager;
import mobi.zendanix.tj.util.DebugLog;

/**
 * 拼多多推广的统计分析工具类
 */
public class PinduoduoStats {

    /**
     * 是否启用统计
     */
    public static boolean enabled = TjEventManager.STATS_ENABLED;

    /**
     * 是否初始化成功
     */
    public static boolean initialized = false;

    /**
     * 初始化
     */
    public static void init(Context context, String appId, String appKey) {
        try {
            if (enabled) {
                PAPAction.init(context, appId, appKey, DebugLog.DEBUG);
                // Stays false if init throws, which keeps both event methods inactive.
                initialized = true;
                DebugLog.debugLog("PinDuoDuo 初始化");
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
                PAPActionHelper.onEventRegister(3, true);
                DebugLog.debugLog("PinDuoDuo 注册统计");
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
    public static void onPay(long money) {
        try {
            if (enabled && initialized) {
                // The amount is multiplied by 100 as a long, so money of 6 is sent as 600.
                PAPActionHelper.onEventOrderWay(2, 100 * money, true);
                DebugLog.debugLog("PinDuoDuo 付费统计,金额:" + money);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
