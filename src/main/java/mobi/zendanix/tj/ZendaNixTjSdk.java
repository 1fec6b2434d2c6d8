/*
 * Static entry points for the host game. Each one forwards to the matching TjFacade method inside
 * a try block that catches any Exception and prints its stack trace, so a failure there does not
 * reach the caller. create, initTj and tjEvent first reject a null Context or a null event object
 * with a DebugLog message, and tjEvent also requires a non-empty event key. The value-returning
 * methods fall back to "" or to an empty JSONObject when the facade throws. setDebug and
 * clearCache have empty bodies.
 */
package mobi.zendanix.tj;

import android.content.Context;
import android.text.TextUtils;

import mobi.zendanix.tj.util.DebugLog;

import org.json.JSONObject;

public class ZendaNixTjSdk {
    /**
     * sdk初始化，你需要在你的游戏中初始化SDK
     *
     * @param context 上下文，最优参数为Activity
     * @param object  用于传值的实体类，不能为null
     */
    public static void create(Context context, ZendaNixTjEventInfo object) {
        // Context is checked first, so a call with both arguments null logs only the Context
        // error.
        if (context == null) {
            DebugLog.debugLog("error:create(), the  Context is null");
        } else if (object == null) {
            DebugLog.debugLog("error:create(), the ZendaNixTjEventInfo is null");
        } else {
            try {
                TjFacade.create(context, object);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * sdk初始化，你需要在你的游戏中初始化SDK
     *
     * @param context 上下文，最优参数为Activity
     * @param object  用于传值的实体类，不能为null
     */
    public static void initTj(Context context, ZendaNixTjEventInfo object) {
        if (context == null) {
            DebugLog.debugLog("error:initTj(), the  Context is null");
        } else if (object == null) {
            DebugLog.debugLog("error:initTj(), the ZendaNixTjEventInfo is null");
        } else {
            try {
                TjFacade.initTj(context, object);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 收集并发送事件
     *
     * @param context      上下文，最优参数为Activity
     * @param tjEventInfo  事件实体类，需设置事件key
     */
    public static void tjEvent(Context context, ZendaNixTjEventInfo tjEventInfo) {
        if (context == null) {
            DebugLog.debugLog("error:tjEvent(), the Context is null");
        } else if (tjEventInfo == null) {
            DebugLog.debugLog("error:tjEvent(), the ZendaNixTjEventInfo is null");
        } else {
            String key = tjEventInfo.getEventKey();
            // TextUtils.isEmpty treats null and "" alike, but a key of only spaces passes this
            // check and is forwarded.
            if (TextUtils.isEmpty(key)) {
                DebugLog.debugLog("error:tjEvent(), the event key in ZendaNixTjEventInfo is empty");
            } else {
                try {
                    TjFacade.tjEvent(context, tjEventInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 收集启动数据
     *
     * @param context
     */
    public static void onResume(Context context) {
        // There is no null check here, so a null context goes straight to TjFacade, and any
        // Exception it raises is caught and printed.
        try {
            TjFacade.onResume(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 收集退出数据
     *
     * @param context
     */
    public static void onPause(Context context) {
        try {
            TjFacade.onPause(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 留存：注册后当日活跃数
     * @param context
     */
    @Deprecated
    public static void retain(Context context) {
        try {
            // Marked deprecated but still forwards the call.
            TjFacade.retain(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 留存：注册后次日数据
     *
     * @param context
     * @param coreUser     用户账号
     * @param registerTime 用户注册游戏账号的首次时间
     * @param loginTime    用户登录游戏账号的时间
     */
    public static void onNextDayStay(Context context, String coreUser, String registerTime, String loginTime) {
        try {
            // The account and both time strings are passed on unchanged, with no null or format
            // check at this level.
            TjFacade.onNextDayStay(context, coreUser, registerTime, loginTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 留存：注册后第七天数据
     *
     * @param context
     * @param coreUser     用户账号
     * @param registerTime 用户注册游戏账号的首次时间
     * @param loginTime    用户登录游戏账号的时间
     */
    public static void onWeekStay(Context context, String coreUser,
                                  String registerTime, String loginTime) {
        try {
            TjFacade.onWeekStay(context, coreUser, registerTime, loginTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 退出应用时调用
     */
    public static void onExitApp() {
        try {
            TjFacade.onExitApp();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置调试模式的开关，当前不做任何处理
     * @param isDebug
     */
    public static void setDebug(boolean isDebug) {
    }

    /**
     * 清空缓存，当前不做任何处理
     * @param context
     */
    public static void clearCache(Context context) {
    }

    /**
     * 获取设备ID进行上报的信息
     * @param context
     * @return
     */
    public static String getDeviceKey(Context context) {
        // Keeps "" only if the facade throws. If the facade returns null, null is returned to the
        // caller.
        String deviceKey = "";
        try {
            deviceKey = TjFacade.getDeviceKey(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceKey;
    }

    /**
     * 获取oaid(OAID)
     * @return
     */
    public static String getOAID() {
        String oaid = "";
        try {
            oaid = TjFacade.getOAID();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return oaid;
    }

    /**
     * 获取完整的SDK版本
     * @return
     */
    public static String getSdkFullVersion() {
        String sdkFullVersion = "";
        try {
            sdkFullVersion = TjFacade.getSdkFullVersion();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sdkFullVersion;
    }

    /**
     * 获取设备信息的JSONObject
     * @param context
     * @return
     */
    public static JSONObject getDeviceJSONObject(Context context) {
        JSONObject jsonObject = null;
        try {
            jsonObject = TjFacade.getDeviceJSONObject(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Handles both a thrown exception and a null result from the facade, so unlike the String
        // getters above, this method never returns null.
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }

        return jsonObject;
    }

}
