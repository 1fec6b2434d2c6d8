/*
 * Reports login, role creation and payment events to the HIO SDK, and keeps the last user id and
 * server id in static fields so that later events can carry them. init passes the OAID from
 * TjEventManager before initialising, and again each time the SDK asks whether OAID is supported.
 * onLogin stores userId, onCreateRole stores serverId, and onPay reads both, so the expected order
 * is login, then role creation, then payment. Calling them out of order sends null for any id that
 * has not yet been stored.
 */
package mobi.zendanix.tj.analytics;

import android.content.Context;

import com.hio.sdk.HIOSDK;
import com.hio.sdk.common.modle.OaidSupport;

import java.util.HashMap;

import mobi.zendanix.tj.event.TjEventManager;
import mobi.zendanix.tj.util.DebugLog;

/**
 * HIO统计工具类
 */
public class HioStats {
    /**
     * Written by onLogin and read by onCreateRole and onPay; stays null until onLogin runs after a
     * successful init.
     */
    private static String userId;
    /**
     * Written by onCreateRole and read by onPay; stays null until a role has been created.
     */
    private static String serverId;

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
     *
     * @param context 上下文对象
     * @param appId   AppID
     * @param token   Token
     */
    public static void init(Context context, String appId, String token) {
        try {
            if (enabled) {
                DebugLog.debugLog("HIO初始化，调用开始");
                HIOSDK.getInstance().setOAID(context, TjEventManager.getInstance().getMsaOAID());
                HIOSDK.getInstance().setShowToast(DebugLog.DEBUG);
                HIOSDK.getInstance().setLogEnable(DebugLog.DEBUG);
                HIOSDK.getInstance().setEnvironment(2);
                HIOSDK.getInstance().init(context, appId, token, new OaidSupport() {
                    @Override
                    public boolean isSupport() {
                        // Refreshes the OAID each time the SDK queries support, so a value that
                        // becomes available after init is still passed on.
                        HIOSDK.getInstance().setOAID(context, TjEventManager.getInstance().getMsaOAID());
                        return TjEventManager.getInstance().isOaidSupported();
                    }
                });
                // Set only if every SDK call above returns without throwing.
                initialized = true;
                DebugLog.debugLog("HIO初始化，调用结束");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 登录统计
     *
     * @param userId 用户id
     */
    public static void onLogin(String userId) {
        try {
            if (enabled && initialized) {
                HioStats.userId = userId;
                HashMap<String, Object> eventMap = new HashMap<>();
                eventMap.put("user_id", userId);
                HIOSDK.getInstance().onEvent("USER_LOGIN", eventMap);
                DebugLog.debugLog("HIO登录，userId=" + HioStats.userId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建角色统计
     *
     * @param serverId 区服id
     */
    public static void onCreateRole(String serverId) {
        try {
            if (enabled && initialized) {
                HioStats.serverId = serverId;
                HashMap<String, Object> eventMap = new HashMap<>();
                eventMap.put("user_id", userId);
                eventMap.put("server_id", serverId);
                HIOSDK.getInstance().onEvent("CREATE_ROLE", eventMap);
                DebugLog.debugLog("HIO创角，userId=" + userId + "，区服id=" + HioStats.serverId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 付费统计
     *
     * @param payAmount 付费金额
     * @param orderId   订单号。
     */
    public static void onPay(double payAmount, String orderId) {
        try {
            if (enabled && initialized) {
                HashMap<String, Object> eventMap = new HashMap<>();
                eventMap.put("user_id", userId);
                eventMap.put("server_id", serverId);
                eventMap.put("pay_amount", payAmount);
                //用时间戳生成订单号
                String testOrderNo = String.valueOf(System.currentTimeMillis());
                eventMap.put("order_no", testOrderNo);
                HIOSDK.getInstance().onEvent("USER_PAY", eventMap);
                DebugLog.debugLog("HIO付费，userId=" + userId + "，区服id=" + HioStats.serverId + "，金额=" + payAmount + "，订单号=" + testOrderNo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
