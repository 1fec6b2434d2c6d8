/*
 * Static entry point that routes analytics calls into the SdkConfig and TjEventManager singletons
 * and into third-party stats helpers. tjEvent is the main path: once SdkConfig reports itself
 * initialized, it records the event's channel info and then sends the event through two
 * dispatchers that map each event key string to an SdkConfig method. Separate helpers report
 * next-day and seven-day retention at most once per account, guarded by boolean flags in
 * PrefsHelper. buildRequest turns an event into a JSON string {"key": ..., "data": {...}}, whose
 * data object is filled by buildBaseJson and then addExtInfo.
 */
package mobi.zendanix.tj;

import android.content.Context;
import android.text.TextUtils;

import mobi.zendanix.tj.analytics.GdtStats;
import mobi.zendanix.tj.analytics.KuaishouStats;
import mobi.zendanix.tj.analytics.ToutiaoStats;
import mobi.zendanix.tj.analytics.UcStats;
import mobi.zendanix.tj.event.TjEventManager;
import mobi.zendanix.tj.util.DateUtil;
import mobi.zendanix.tj.util.DebugLog;
import mobi.zendanix.tj.util.DeviceUniqueId;
import mobi.zendanix.tj.util.PrefsHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计接入Facade类.
 *
 */
public class TjFacade {

    /**
     * 创建Sdk时候调用
     */
    public static void create(Context context, ZendaNixTjEventInfo tjEventInfo) {
        // Both create and initTj forward unchanged to the SdkConfig singleton, the same instance
        // every other method here goes through.
        SdkConfig.getInstance().create(context, tjEventInfo);
    }

    /**
     * 初始化需要的参数调用
     */
    public static void initTj(Context context, ZendaNixTjEventInfo tjEventInfo) {
        SdkConfig.getInstance().initTj(context, tjEventInfo);
    }

    /**
     * 上传应用统计事件.
     */
    public static void tjEvent(Context context, final ZendaNixTjEventInfo tjEventInfo) {
        String key = tjEventInfo.getEventKey();
        // The ext info object is used before the initialization check, so it must be non-null even
        // for events that end up dropped.
        String extKey = tjEventInfo.getExtInfo().getKey();
        DebugLog.debugLog("tjEvent Key:" + key + ",extKey:" + extKey);
        // Until SdkConfig reports itself initialized, events are only logged; this method does not
        // keep them for later.
        if (SdkConfig.getInstance().isInitialized()) {
            TjEventManager.getInstance().setChannelInfo(tjEventInfo.getChannelInfo());
            dispatchEvent(context, tjEventInfo);
            // Both dispatchers see every event. The second acts only on keys starting with
            // "third_", which the first never matches, so at most one branch runs across the two.
            dispatchThirdEvent(context, tjEventInfo);
        }
    }

    /**
     * 分发SDK统计事件
     */
    private static void dispatchEvent(Context context, final ZendaNixTjEventInfo tjEventInfo) {
        // Each key selects one branch, and the branch decides which method is called, not the
        // names. For example, "pay" calls reportAppStart and "init" calls reportAppEnd. Keys that
        // match no branch do nothing.
        String key = tjEventInfo.getEventKey();
        if ("start_app".equals(key)) {
            SdkConfig.getInstance().start();
        } else if ("init".equals(key)) {
            SdkConfig.getInstance().reportAppEnd(tjEventInfo);
        } else if ("activate".equals(key)) {
            SdkConfig.getInstance().reportPayment(tjEventInfo);
        } else if ("register".equals(key)) {
            SdkConfig.getInstance().reportLevelUp(tjEventInfo);
        } else if ("login".equals(key)) {
            // Login sets the user id on the third-party helper before reporting; the logout branch
            // below sets it back to null.
            ToutiaoStats.setUserUniqueID(tjEventInfo.getCoreUser());
            SdkConfig.getInstance().reportRegister(tjEventInfo);
        } else if ("pay".equals(key)) {
            SdkConfig.getInstance().reportAppStart(tjEventInfo);
        } else if ("role".equals(key)) {
            SdkConfig.getInstance().reportTask(tjEventInfo);
        } else if ("role_login".equals(key)) {
            SdkConfig.getInstance().reportScore(tjEventInfo);
        } else if ("role_rank".equals(key)) {
            // role_rank and castle_rank share one call, and several other keys share reportScore.
            SdkConfig.getInstance().reportException(tjEventInfo);
        } else if ("castle_rank".equals(key)) {
            SdkConfig.getInstance().reportException(tjEventInfo);
        } else if ("logout".equals(key)) {
            ToutiaoStats.setUserUniqueID(null);
            SdkConfig.getInstance().reportScore(tjEventInfo);
        } else if ("user_action".equals(key)) {
            SdkConfig.getInstance().reportScore(tjEventInfo);
        } else if ("crash".equals(key)) {
            SdkConfig.getInstance().onPause();
        } else if ("online_v2".equals(key)) {
            SdkConfig.getInstance().login(tjEventInfo);
        } else if ("stop_online".equals(key)) {
            SdkConfig.getInstance().logout(tjEventInfo);
        } else if ("destroy_online".equals(key)) {
            SdkConfig.getInstance().shutdown(tjEventInfo);
        } else if ("other".equals(key)) {
            SdkConfig.getInstance().reportLevel(tjEventInfo);
        } else if ("ty_event_get_url_101".equals(key)) {
            SdkConfig.getInstance().reportScore(tjEventInfo);
        } else if ("ty_event_get_url".equals(key) || "ty_event_get_token".equals(key) || "ty_event_get_phone".equals(key)) {
            SdkConfig.getInstance().reportScore(tjEventInfo);
        } else if ("smsdk_user_action".equals(key)) {
            SdkConfig.getInstance().reportUserAction(tjEventInfo);
        } else if ("smsdk_user_action_upload_now".equals(key)) {
            // This key calls flush without passing the event on.
            SdkConfig.getInstance().flush();
        }
    }

    /**
     * 分发第三方统计事件
     */
    private static void dispatchThirdEvent(Context context, ZendaNixTjEventInfo tjEventInfo) {
        // Handles only keys starting with "third_"; any other key, including every key
        // dispatchEvent handles, does nothing here.
        String key = tjEventInfo.getEventKey();
        if ("third_start".equals(key)) {
            SdkConfig.getInstance().onEvent(tjEventInfo);
        } else if ("third_activate".equals(key)) {
            SdkConfig.getInstance().reportDeviceId(tjEventInfo);
        } else if ("third_init".equals(key)) {
            SdkConfig.getInstance().reportActivation(tjEventInfo);
        } else if ("third_register".equals(key)) {
            SdkConfig.getInstance().setUser(tjEventInfo);
        } else if ("third_login".equals(key)) {
            SdkConfig.getInstance().setAccount(tjEventInfo);
        } else if ("third_pay".equals(key)) {
            SdkConfig.getInstance().reportBilling(tjEventInfo);
        } else if ("third_role_create".equals(key)) {
            SdkConfig.getInstance().reportRegistration(tjEventInfo);
        } else if ("third_role_level_up".equals(key)) {
            SdkConfig.getInstance().reportExtLevel(tjEventInfo);
        }
    }

    /**
     * 在Activity的onResume()中调用
     */
    public static void onResume(Context context) {
        // Resume notifies two stats helpers, while pause notifies only the first of them.
        ToutiaoStats.onResume(context);
        GdtStats.onStartApp(context);
    }

    /**
     * 在Activity的onPause()中调用
     */
    public static void onPause(Context context) {
        ToutiaoStats.onPause(context);
    }

    @Deprecated
    public static void retain(Context context) {
        GdtStats.retain(context);
    }

    /**
     * 次日留存
     *
     * @param context      上下文
     * @param coreUser     用户账号
     * @param registerTime 注册时间
     * @param loginTime    登录时间
     */
    public static void onNextDayStay(Context context, String coreUser, String registerTime, String loginTime) {
        // A null context or any empty argument ends the call quietly, with nothing reported or
        // stored.
        if (context == null || TextUtils.isEmpty(coreUser) || TextUtils.isEmpty(registerTime) || TextUtils.isEmpty(loginTime)) {
            return;
        }

        try {
            //每个用户只上传一次
            String NEXT_DAY = "next_day_" + coreUser;
            boolean hasReportKSnextday = PrefsHelper.getInstance(context).getBoolean(NEXT_DAY, false);

            if (!hasReportKSnextday) {
                // Only the first 10 characters, the length of "yyyy-MM-dd", are compared, so any
                // time part is ignored. A string shorter than 10 characters throws here and the
                // catch below swallows it.
                String dateString1 = registerTime.substring(0, "yyyy-MM-dd".length());
                String dateString2 = loginTime.substring(0, "yyyy-MM-dd".length());

                if (DateUtil.isNextDay(dateString1, dateString2)) {
                    KuaishouStats.onNextDayStay();

                    // The flag is written only after a report, so calls that fail the day test
                    // leave it unset and a later call checks again.
                    PrefsHelper.getInstance(context).putBoolean(NEXT_DAY, true);
                    DebugLog.debugLog("次日留存");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 7日留存
     */
    public static void onWeekStay(Context context, String coreUser, String registerTime, String loginTime) {
        if (context == null || TextUtils.isEmpty(coreUser) || TextUtils.isEmpty(registerTime) || TextUtils.isEmpty(loginTime)) {
            return;
        }

        try {
            //每个用户只上传一次
            String A_WEEK = "a_week_" + coreUser;
            boolean hasReportKSaweek = PrefsHelper.getInstance(context).getBoolean(A_WEEK, false);

            if (!hasReportKSaweek) {
                String dateString1 = registerTime.substring(0, "yyyy-MM-dd".length());
                String dateString2 = loginTime.substring(0, "yyyy-MM-dd".length());

                // Here the test is DateUtil.isWithinWeek on the trimmed dates instead of
                // isNextDay.
                if (DateUtil.isWithinWeek(dateString1, dateString2)) {
                    KuaishouStats.onWeekStay();

                    PrefsHelper.getInstance(context).putBoolean(A_WEEK, true);
                    DebugLog.debugLog("七日留存");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 退出应用
     */
    public static void onExitApp() {
        UcStats.onExitApp();
    }

    /**
     * 构建请求的json
     *
     * @return 返回请求内容
     */
    public static synchronized String buildRequest(ZendaNixTjEventInfo tjEventInfo) {
        // addExtInfo adds to the same object buildBaseJson returned, so the ext fields sit beside
        // the base fields inside "data". The method is synchronized on the class, so concurrent
        // callers build one request at a time.
        JSONObject requestBaseJson = buildBaseJson(tjEventInfo);
        addExtInfo(requestBaseJson, tjEventInfo);

        // outer json
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("key", tjEventInfo.getEventKey());
            requestJson.put("data", requestBaseJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // The inner data object, not the outer wrapper, is handed to TjEventManager. A failure
            // there is logged and the string is still returned.
            TjEventManager.getInstance().setExtJson(requestBaseJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestJson.toString();
    }

    /**
     * 构建基本参数
     */
    public static JSONObject buildBaseJson(ZendaNixTjEventInfo tjEventInfo) {
        // inter json
        JSONObject requestBaseJson = new JSONObject();
        // All puts share one try block: if one throws, the remaining fields are skipped and the
        // partly filled object is still returned. A null value from a getter leaves that field
        // out, because org.json's put removes the name when given null.
        try {
            // data
            requestBaseJson.put("_sdk_id", tjEventInfo.getSdkId());
            requestBaseJson.put("_sdk_version", tjEventInfo.getSdkVersion());
            requestBaseJson.put("tj_sdk_version", "2.0.6");
            requestBaseJson.put("_sdk_full_version", tjEventInfo.getSdkFullVersion());

            requestBaseJson.put("check_key", tjEventInfo.getCheckKey());

            requestBaseJson.put("device_code", tjEventInfo.getDeviceCode());
            requestBaseJson.put("_package_id", tjEventInfo.getPackageId());
            requestBaseJson.put("_game_id", tjEventInfo.getGameId());
            requestBaseJson.put("_game_name", tjEventInfo.getGameName());
            requestBaseJson.put("_game_version", tjEventInfo.getAppVersion());
            requestBaseJson.put("_package_name", tjEventInfo.getPackageName());

            requestBaseJson.put("_login_name", tjEventInfo.getLoginAccount());
            requestBaseJson.put("_login_time", tjEventInfo.getLoginTime());

            // For the three role events, the role-login open id and account take priority and fall
            // back to the general ones when empty; other events use the general ones directly.
            if ("role_login".equals(tjEventInfo.getEventKey())
                    || "role_rank".equals(tjEventInfo.getEventKey())
                    || "castle_rank".equals(tjEventInfo.getEventKey())
            ) {
                String openId = tjEventInfo.getRoleLoginOpenId();
                if (TextUtils.isEmpty(openId)) {
                    openId = tjEventInfo.getOpenId();
                }
                requestBaseJson.put("_cp_open_id", openId);

                String coreUser = tjEventInfo.getRoleLoginCoreUser();
                if (TextUtils.isEmpty(coreUser)) {
                    coreUser = tjEventInfo.getCoreUser();
                }
                requestBaseJson.put("_core_account", coreUser);
            } else {
                requestBaseJson.put("_cp_open_id", tjEventInfo.getOpenId());
                requestBaseJson.put("_core_account", tjEventInfo.getCoreUser());
            }

            // Unlike _cp_open_id, this field holds the general open id for every event key.
            requestBaseJson.put("_sdk_open_id", tjEventInfo.getOpenId());

            requestBaseJson.put("_mac", tjEventInfo.getMac());
            requestBaseJson.put("_imei", tjEventInfo.getImei());
            requestBaseJson.put("_imsi", tjEventInfo.getImsi());
            requestBaseJson.put("android_id", tjEventInfo.getAndroidId());
            requestBaseJson.put("android_serial_number",tjEventInfo.getSerialNumber());
            requestBaseJson.put("_device_type", tjEventInfo.getModel());
            requestBaseJson.put("_mobile_type", tjEventInfo.getCarrierName());
            requestBaseJson.put("_os", tjEventInfo.getPlatform());
            requestBaseJson.put("_os_version", tjEventInfo.getOsVersionRelease());
            requestBaseJson.put("os_version_int", tjEventInfo.getOsVersion());
            requestBaseJson.put("_network_type", tjEventInfo.getNetworkType());
            requestBaseJson.put("_screen_width", tjEventInfo.getScreenWidth());
            requestBaseJson.put("_screen_height", tjEventInfo.getScreenHeight());
            requestBaseJson.put("_ram", tjEventInfo.getRam());
            requestBaseJson.put("_ram_left", tjEventInfo.getRamLeft());
            requestBaseJson.put("_device_key", tjEventInfo.getDeviceKey());
            requestBaseJson.put("child_channel_info", tjEventInfo.getChannelInfo());
            requestBaseJson.put("channel_alter", tjEventInfo.getChannelAlter());
            requestBaseJson.put("channel_id", tjEventInfo.getChannelId());
            requestBaseJson.put("channel_label", tjEventInfo.getChannelLabel());
            requestBaseJson.put("msa_oaid", tjEventInfo.getMsaOAID());
            requestBaseJson.put("emulator", tjEventInfo.getEmulator());
        } catch (Exception e) {
            DebugLog.debugLog(e.toString());
            e.printStackTrace();
        }
        return requestBaseJson;
    }

    /**
     * 添加额外参数
     */
    public static JSONObject addExtInfo(JSONObject requestBaseJson, ZendaNixTjEventInfo tjEventInfo) {
        // Returns the same object it was given after adding to it. As in buildBaseJson, the first
        // exception stops the puts and keeps what was already added, so a null ext info adds no
        // ext fields at all.
        try {
            // data
            requestBaseJson.put("ext_key", tjEventInfo.getExtInfo().getKey());
            requestBaseJson.put("ext_content", tjEventInfo.getExtInfo().getContent());
            // Role fields are added only for role_login, role_rank and castle_rank, the same keys
            // that take the role-login ids in buildBaseJson.
            if ("role_login".equals(tjEventInfo.getEventKey())
                    || "role_rank".equals(tjEventInfo.getEventKey())
                    || "castle_rank".equals(tjEventInfo.getEventKey())
            ) {
                requestBaseJson.put("_role_vip", tjEventInfo.getExtInfo().getVip());
                requestBaseJson.put("_role_name", tjEventInfo.getExtInfo().getRoleName());
                requestBaseJson.put("_role_id", tjEventInfo.getExtInfo().getRoleId());
                requestBaseJson.put("_role_rank", tjEventInfo.getExtInfo().getLevel());
                requestBaseJson.put("_castle_rank", tjEventInfo.getExtInfo().getCastleRank());
                requestBaseJson.put("_game_server", tjEventInfo.getExtInfo().getServerId());
            }


            requestBaseJson.put("_count_time", tjEventInfo.getExtInfo().getOnlineTime());

            requestBaseJson.put("_error_content", tjEventInfo.getExtInfo().getCrashContent());
            requestBaseJson.put("_error_type", tjEventInfo.getExtInfo().getCrashType());

            requestBaseJson.put("_app_id", tjEventInfo.getExtInfo().getAppId());
            requestBaseJson.put("ext_info", tjEventInfo.getExtInfo().getExtInfo());

            requestBaseJson.put("_ty_result", tjEventInfo.getExtInfo().getTyResult());
            requestBaseJson.put("_ty_phone_num", tjEventInfo.getExtInfo().getTyPhoneNum());
            requestBaseJson.put("_err_str", tjEventInfo.getExtInfo().getTyErrorStr());
            requestBaseJson.put("_type", tjEventInfo.getExtInfo().getTyType());

            // User-action fields are added only for smsdk_user_action, the key that dispatchEvent
            // sends to reportUserAction.
            if ("smsdk_user_action".equals(tjEventInfo.getEventKey())) {
                requestBaseJson.put("_user_action_event_id", tjEventInfo.getExtInfo().getUserActionEventID());
                requestBaseJson.put("_user_action_result", tjEventInfo.getExtInfo().getUserActionResult());
                requestBaseJson.put("_user_action_reason", tjEventInfo.getExtInfo().getUserActionReason());

                requestBaseJson.put("time_start", tjEventInfo.getExtInfo().getUserActionEventStartTime());
                requestBaseJson.put("time_end", tjEventInfo.getExtInfo().getUserActionEventEndTime());
                requestBaseJson.put("number", tjEventInfo.getExtInfo().getUserActionEventNumber());
                requestBaseJson.put("tj_number", tjEventInfo.getExtInfo().getTjReceiveEventNumber());
            }


            // _time is written last, after the key-specific blocks, so it is missing whenever an
            // earlier put threw.
            requestBaseJson.put("_time", tjEventInfo.getExtInfo().getTjReceiveTime());
        } catch (Exception e) {
            DebugLog.debugLog(e.toString());
            e.printStackTrace();
        }
        return requestBaseJson;
    }

    public static String getOAID() {
        // Returns whatever OAID TjEventManager holds at the time of the call.
        return TjEventManager.getInstance().getMsaOAID();
    }

    public static String getSdkFullVersion() {
        return TjEventManager.getInstance().getSdkFullVersion();
    }

    public static String getDeviceKey(Context context) {
        return DeviceUniqueId.getUniqueId(context);
    }

    public static JSONObject getDeviceJSONObject(Context context) {
        // The manager's device info is rebuilt first, and only then is its ext json read and
        // returned.
        TjEventManager.getInstance().buildDeviceInfoJson();
        return TjEventManager.getInstance().getExtJson();
    }
}
