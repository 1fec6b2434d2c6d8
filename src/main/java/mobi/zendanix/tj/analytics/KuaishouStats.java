/*
 * Reports activation, registration, payment, and next-day and seven-day retention to the Kuaishou
 * TurboAgent SDK. init builds the SDK configuration with a fixed channel, the DebugLog debug flag
 * and an OAID proxy. It then initialises the agent and at once reports activation. The other
 * methods do nothing unless enabled and initialized are both true, and each method catches and
 * prints its own exceptions.
 */
package mobi.zendanix.tj.analytics;

import android.content.Context;

import com.kwai.monitor.log.OAIDProxy;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;

import mobi.zendanix.tj.event.TjEventManager;
import mobi.zendanix.tj.util.DebugLog;

/**
 * 快手推广的统计分析工具类
 */
public class KuaishouStats {
    /**
     * 渠道号
     */
    public static final String APP_CHANNEL = "KSSP";

    /**
     * 是否启用统计
     */
    public static boolean enabled = TjEventManager.STATS_ENABLED;

    /**
     * 是否初始化成功
     */
    public static boolean initialized = false;

    /**
     * Only enabled is checked here, so every call initialises the agent again and reports
     * activation again.
     */
    public static void init(Context context, String ksAppId, String ksAppName) {
        try {
            if (enabled) {
                TurboAgent.init(
                        TurboConfig.TurboConfigBuilder.create(context)
                                .setAppId(ksAppId)
                                .setAppName(ksAppName)
                                .setAppChannel(APP_CHANNEL)
                                .setEnableDebug(DebugLog.DEBUG)
                                .setOAIDProxy(new OAIDProxy() {
                                    @Override
                                    public String getOAID() {
                                        // Read each time the SDK asks, so the SDK gets the OAID
                                        // TjEventManager holds at that moment rather than a value
                                        // fixed at init.
                                        return TjEventManager.getInstance().getMsaOAID();
                                    }
                                })
                                .build());
                // Set before the activation call, so a failure in onAppActive still leaves the
                // later events enabled.
                initialized = true;
                TurboAgent.onAppActive();
                DebugLog.debugLog("快手激活统计");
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
                TurboAgent.onRegister();
                DebugLog.debugLog("快手注册统计");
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
    public static void onPay(double money) {
        try {
            if (enabled && initialized) {
                // The amount is passed through unchanged, without the multiply-by-100 that other
                // classes here apply.
                TurboAgent.onPay(money);
                DebugLog.debugLog("快手付费统计,金额:" + money);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 次日留存统计
     */
    public static void onNextDayStay() {
        try {
            if (enabled && initialized) {
                TurboAgent.onNextDayStay();
                DebugLog.debugLog("快手次日留存");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 七日留存统计
     */
    public static void onWeekStay() {
        try {
            if (enabled && initialized) {
                TurboAgent.onWeekStay();
                DebugLog.debugLog("快手七日留存");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
