/*
 * Forwards game events to the ByteDance AppLog SDK: registration, login, purchase, role creation,
 * level-up, a user id, custom JSON events, and activity resume and pause. init builds an
 * InitConfig with a fixed toutiao channel, turns on play tracking and auto start, and routes SDK
 * logs to Logcat only in debug builds. initialized becomes true only if AppLog.init returns. Every
 * other method does nothing until enabled and initialized are both true, and each catches and
 * prints its own exceptions, so reporting never interrupts the caller.
 */
package mobi.zendanix.tj.analytics;

import android.content.Context;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.InitConfig;

import mobi.zendanix.tj.event.TjEventManager;
import mobi.zendanix.tj.util.DebugLog;

import org.json.JSONObject;

/**
 * 今日头条统计工具类
 */
public class ToutiaoStats {
    /**
     * Sent as the channel on every InitConfig that init builds.
     */
    public static final String CHANNEL = "toutiao";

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
    public static void init(Context context, String ttId) {
        try {
            if (enabled) {
                InitConfig config = new InitConfig(ttId, CHANNEL);
                config.setUriConfig(0);
                // The logger that forwards to the Logcat tag stats_tt is installed only when
                // DebugLog.DEBUG is true.
                if (DebugLog.DEBUG) {//日志查看
                    config.setLogger(new ILogger() {
                        @Override
                        public void log(String s, Throwable throwable) {
                            // Prefixing an empty string turns a null message into the text null
                            // instead of passing null to Log.v; the throwable is dropped.
                            Log.v("stats_tt", "" + s);
                        }
                    });
                }
                config.setEnablePlay(true);
                // These flags have to be set before AppLog.init receives the config.
                config.setAutoStart(true);
                AppLog.init(context, config);
                initialized = true;
                DebugLog.debugLog("头条激活统计");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册统计
     *
     * @param method        注册方法
     * @param isRegisterSuc 注册是否成功
     */
    public static void onEventRegister(String method, boolean isRegisterSuc) {
        try {
            if (enabled && initialized) {
                GameReportHelper.onEventRegister(method, isRegisterSuc);
                DebugLog.debugLog("头条注册统计");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 登录统计
     */
    public static void onLogin() {
        try {
            if (enabled && initialized) {
                // Login is always reported as successful, with the fixed method string be_null.
                GameReportHelper.onEventLogin("be_null", true);
                DebugLog.debugLog("头条登录统计");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 支付统计
     *
     * @param contentType    内容类型
     * @param contentName    内容名称
     * @param contentId      商品 id
     * @param contentNumber  购买数量
     * @param paymentChannel 支付渠道
     * @param currency       支付货币类型
     * @param isSuccess      支付是否成功
     * @param currencyAmount 货币数量
     */
    public static void onEventPurchase(String contentType, String contentName, String contentId, int contentNumber, String paymentChannel, String currency, boolean isSuccess, int currencyAmount) {
        try {
            if (enabled && initialized) {
                // All arguments are passed through unchanged; currencyAmount is not scaled here,
                // unlike the amount handling in the other stats classes.
                GameReportHelper.onEventPurchase(contentType, contentName, contentId, contentNumber, paymentChannel, currency, isSuccess, currencyAmount);
                DebugLog.debugLog("头条支付统计:" + currencyAmount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 角色创建
     *
     * @param gameRoleId 角色id
     */
    public static void onEventCreateGameRole(String gameRoleId) {
        try {
            if (enabled && initialized) {
                GameReportHelper.onEventCreateGameRole(gameRoleId);
                DebugLog.debugLog("头条创建角色统计:" + gameRoleId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 角色升级
     *
     * @param level 角色等级
     */
    public static void onEventUpdateLevel(int level) {
        try {
            if (enabled && initialized) {
                GameReportHelper.onEventUpdateLevel(level);
                DebugLog.debugLog("头条角色升级统计");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置用户唯一id
     *
     * @param userUniqueId
     */
    public static void setUserUniqueID(String userUniqueId) {
        try {
            if (enabled && initialized) {
                // Takes effect only after init; a call made earlier is dropped rather than queued.
                AppLog.setUserUniqueID(userUniqueId);
                DebugLog.debugLog("头条setUserUniqueID:" + userUniqueId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 自定义事件
     *
     * @param eventName  事件名称
     * @param paramsJson 参数的 json 字符串
     */
    public static void onEventCustom(String eventName, String paramsJson) {
        try {
            if (enabled && initialized) {
                // A malformed paramsJson throws JSONException, which the catch below handles, so
                // the event is dropped and only a stack trace is printed.
                JSONObject params = new JSONObject(paramsJson);
                AppLog.onEventV3(eventName, params);
                DebugLog.debugLog("头条自定义事件统计：" + eventName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 页面恢复时调用
     *
     * @param context
     */
    public static void onResume(Context context) {
        try {
            if (enabled && initialized) {
                // Pairs with onPause from the activity lifecycle; both are skipped before init, so
                // pages shown earlier are not recorded.
                AppLog.onResume(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 页面暂停时调用
     *
     * @param context
     */
    public static void onPause(Context context) {
        try {
            if (enabled && initialized) {
                AppLog.onPause(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
