/*
 * Reports launch, exit, registration and payment events to the Gism SDK used for UC promotion.
 * init needs an Application, turns on SDK debug mode when DebugLog.DEBUG is set, and initialises
 * the SDK with a fixed channel. The event methods send only once enabled and initialized are both
 * true. Each method catches and prints its own exceptions.
 */
package mobi.zendanix.tj.analytics;

import android.app.Application;

import com.gism.sdk.GismConfig;
import com.gism.sdk.GismEventBuilder;
import com.gism.sdk.GismSDK;

import mobi.zendanix.tj.event.TjEventManager;
import mobi.zendanix.tj.util.DebugLog;

/**
 * UC推广的统计工具类
 */
public class UcStats {

    /**
     * 渠道号
     */
    public static final String APP_CHANNEL = "UCTT";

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
    public static void init(Application context, String ucAppId, String ucAppName) {
        try {
            if (enabled) {
                // Debug mode is switched on before GismSDK.init, so it applies from initialisation
                // onward.
                if (DebugLog.DEBUG) {
                    //设置调试模式
                    GismSDK.debug();
                }
                GismSDK.init(GismConfig.newBuilder(context)
                        .appID(ucAppId)
                        .appName(ucAppName)
                        .appChannel(APP_CHANNEL)
                        .build());
                // Not set if building the config or init throws, which keeps all events inactive.
                initialized = true;
                DebugLog.debugLog("UC 初始化");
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
                // Registration is always reported as successful with type other; callers cannot
                // pass a failure or another method.
                GismSDK.onEvent(GismEventBuilder.onRegisterEvent()
                        .isRegisterSuccess(true) //注册是否成功
                        .registerType("other") //注册方式
                        .build());
                DebugLog.debugLog("UC 注册统计");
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
    public static void onPay(float money) {
        try {
            if (enabled && initialized) {
                // Payment is always marked successful, and the float amount is sent as given,
                // without the multiply-by-100 used in other classes.
                GismSDK.onEvent(GismEventBuilder.onPayEvent()
                        .isPaySuccess(true) //是否支付成功
                        .payAmount(money) //支付金额
                        .build());
                DebugLog.debugLog("UC 付费统计,金额:" + money);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 退出统计
     */
    public static void onExitApp() {
        try {
            if (enabled && initialized) {
                GismSDK.onExitApp();
                DebugLog.debugLog("UC 退出统计");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动统计
     */
    public static void onLaunchApp() {
        try {
            if (enabled && initialized) {
                GismSDK.onLaunchApp();
                DebugLog.debugLog("UC 启动统计");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
