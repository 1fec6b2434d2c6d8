/*
 * Reports analytics events through ZendaNixTjSdk. Each public method builds a ZendaNixTjEventInfo,
 * sets an event key and its fields, and passes it to tjEvent or another SDK call inside a try
 * block that only logs failures, so reporting never throws to the caller. Click events carry a
 * running sequence number from getTjCount, held in the static count and mirrored to local storage
 * under "sdk_tj_count". tjInit resets that counter and starts a handler that saves it every 10
 * seconds, and destroy cancels the pending save.
 */
package com.veldezo.zendanix.sdk.base.share;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.veldezo.zendanix.sdk.base.constants.Constants2;
import com.veldezo.zendanix.sdk.base.crypto.CryptoUtil;
import com.veldezo.zendanix.sdk.base.bean.DeviceInfo;
import com.veldezo.zendanix.sdk.base.util.ChannelUtils;
import com.veldezo.zendanix.sdk.base.util.DeviceUtils;

import mobi.zendanix.sdk.util.MetaDataUtil;
import mobi.zendanix.tj.ZendaNixTjEventInfo;
import mobi.zendanix.tj.ZendaNixTjSdk;
import mobi.zendanix.tj.util.TjConstants;

import org.json.JSONObject;

/**
 * 统计通用操作
 */
public class TjUtils {

    /**
     * In-memory sequence number; 0 means it has not yet been loaded from storage.
     */
    private static int count = 0;

    /**
     * Message id that tags the periodic save so destroy can remove it.
     */
    private static final int TJ_COUNT_WHAT = 20190816;
    private static Handler handler;
    /**
     * Reset value for the counter, and also the marker that count has not been loaded.
     */
    private static final int COUNT = 0;

    /**
     * Sends the "activate" event with the IMEI and MAC both in raw form and as MD5 hashes. Fixed
     * fallback strings are used when deviceInfo is null or has no IMEI, or when the MAC lookup is
     * empty.
     */
    public static void activate(Context context, DeviceInfo deviceInfo) {
        try {
            ZendaNixTjEventInfo zendaNixTjEventInfo = new ZendaNixTjEventInfo();
            zendaNixTjEventInfo.setEventKey("activate");
            zendaNixTjEventInfo.getExtInfo().setKey("today_head");
            JSONObject jsonObject = new JSONObject();
            String mac = DeviceUtils.getMac();
            String macAddress = "02:00:00:00:00:00";
            String imei = "000000000000000";
            if (deviceInfo != null && !TextUtils.isEmpty(deviceInfo.getImei())) {
                imei = deviceInfo.getImei();
            }
            if (!TextUtils.isEmpty(mac)) {
                // A real MAC loses its colons and is upper-cased, so "a1:b2" becomes "A1B2"; the
                // fallback keeps its colons.
                macAddress = mac.replaceAll(":", "").trim().toUpperCase();
            }
            // muid and mac_md5 are MD5 digests of the same values that are also sent unhashed
            // under the IMEI and MAC keys.
            jsonObject.put("muid", CryptoUtil.md5(imei));
            jsonObject.put("mac_md5", CryptoUtil.md5(macAddress));
            jsonObject.put(Constants2.DeviceKeys.IMEI, imei);
            jsonObject.put(Constants2.DeviceKeys.MAC, macAddress);
            zendaNixTjEventInfo.getExtInfo().setExtInfo(jsonObject.toString());
            ZendaNixTjSdk.tjEvent(context, zendaNixTjEventInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the start time now, so the event's start and end differ only by the time spent
     * building it. Also advances the shared counter and reports success with an empty reason.
     */
    public static void clickEvent(Context context, String key, int id) {
        String startTime = String.valueOf(System.currentTimeMillis());

        clickEventAndResult(context, key, id, startTime, getTjCount(context), true, "");
    }

    /**
     * Sends a "smsdk_user_action" event under the given key. startTime comes from the caller but
     * the end time is taken here, so the pair spans from the caller's start to this call. isSuc
     * picks the SUCCESS or FAIL result code.
     */
    public static void clickEventAndResult(Context context, String key,
                                           int id, String startTime,
                                           int count, boolean isSuc, String reason) {
        try {
            ZendaNixTjEventInfo zendaNixTjEventInfo = new ZendaNixTjEventInfo();
            zendaNixTjEventInfo.setEventKey("smsdk_user_action");
            zendaNixTjEventInfo.getExtInfo().setKey(key);

            zendaNixTjEventInfo.getExtInfo().setUserActionEventStartTime(startTime);
            String endTime = String.valueOf(System.currentTimeMillis());
            zendaNixTjEventInfo.getExtInfo().setUserActionEventEndTime(endTime);

            zendaNixTjEventInfo.getExtInfo().setUserActionEventNumber(String.valueOf(count));
            zendaNixTjEventInfo.getExtInfo().setUserActionEventID(id);
            if(isSuc) {
                zendaNixTjEventInfo.getExtInfo().setUserActionResult(TjConstants.RESULT_CODE.SUCCESS);
            }else {
                zendaNixTjEventInfo.getExtInfo().setUserActionResult(TjConstants.RESULT_CODE.FAIL);
            }

            zendaNixTjEventInfo.getExtInfo().setUserActionReason(reason);
            ZendaNixTjSdk.tjEvent(context, zendaNixTjEventInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "start,count" and uses up a sequence number; for example start 1000 with count at 4
     * gives "1000,5".
     */
    public static String combinationString(Context context,long startTime) {
        return startTime + "," + TjUtils.getTjCount(context);
    }

    /**
     * Reports the same key and in/out values to both the next-day and the week retention calls; if
     * the first call throws, the second is skipped.
     */
    public static void dayStay(Context context,String key, String in, String out) {
        try {
            ZendaNixTjSdk.onNextDayStay(context, key, in, out);
            ZendaNixTjSdk.onWeekStay(context, key, in, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After the "destroy_online" event, removes the pending save message, which ends the 10-second
     * loop started by initTjCount.
     */
    public static void destroy(Context context) {
        try {
            ZendaNixTjEventInfo zendaNixTjEventInfo = new ZendaNixTjEventInfo();
            zendaNixTjEventInfo.setEventKey("destroy_online");
            ZendaNixTjSdk.tjEvent(context, zendaNixTjEventInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (handler != null) {
            handler.removeMessages(TJ_COUNT_WHAT);
        }
    }

    public static void exit(Context context) {
        try {
            ZendaNixTjSdk.onExitApp();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * When count is 0 the stored value is loaded first and then incremented; for example stored 7
     * gives 8, and the next call gives 9 without reading storage again.
     */
    public static int getTjCount(Context context) {
        if(count == COUNT) {
            count = LocalStorageMain.getInstance(context).getInt("sdk_tj_count", COUNT);
        }
        count+=1;
        return count;
    }

    /**
     * Resets both the stored and the in-memory counter to 0, then creates a handler on the calling
     * thread's Looper, so that thread must have a Looper. The first save runs 10000 ms later.
     */
    public static void initTjCount(final Context context) {
        LocalStorageMain.getInstance(context).putInt("sdk_tj_count", COUNT);
        count = COUNT;
        handler = new android.os.Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == TJ_COUNT_WHAT) {
                    // Saves the current count and posts the same message again, keeping the loop
                    // running until destroy removes it.
                    LocalStorageMain.getInstance(context).putInt("sdk_tj_count", count);
                    sendEmptyMessageDelayed(TJ_COUNT_WHAT, 10000);
                }
            }
        };
        handler.sendEmptyMessageDelayed(TJ_COUNT_WHAT, 10000);
    }

    /**
     * Login event carrying the account identifiers and the emulator flag as given.
     */
    public static void login(Context context, String loginAccount,
                             String coreUser, String openId,
                             int emulator) {
        try {
            ZendaNixTjEventInfo zendaNixTjEventInfo = new ZendaNixTjEventInfo();
            zendaNixTjEventInfo.setEventKey("login");
            zendaNixTjEventInfo.setLoginAccount(loginAccount);
            zendaNixTjEventInfo.setCoreUser(coreUser);
            zendaNixTjEventInfo.setOpenId(openId);
            zendaNixTjEventInfo.setEmulator(emulator);
            ZendaNixTjSdk.tjEvent(context, zendaNixTjEventInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logout(Context context, String loginAccount,
                              String coreUser) {
        try {
            ZendaNixTjEventInfo zendaNixTjEventInfo = new ZendaNixTjEventInfo();
            zendaNixTjEventInfo.setEventKey("logout");
            zendaNixTjEventInfo.setLoginAccount(loginAccount);
            zendaNixTjEventInfo.setCoreUser(coreUser);
            ZendaNixTjSdk.tjEvent(context, zendaNixTjEventInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void register(Context context, String loginAccount,
                                String coreUser, String openId) {
        try {
            ZendaNixTjEventInfo zendaNixTjEventInfo = new ZendaNixTjEventInfo();
            zendaNixTjEventInfo.setEventKey("register");
            zendaNixTjEventInfo.setLoginAccount(loginAccount);
            zendaNixTjEventInfo.setCoreUser(coreUser);
            zendaNixTjEventInfo.setOpenId(openId);
            ZendaNixTjSdk.tjEvent(context, zendaNixTjEventInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the user online under the "online_v2" key; stopOnline sends the matching
     * "stop_online".
     */
    public static void startOnline(Context context, String deviceCode,
                                   String loginAccount, String coreUser) {
        try {
            ZendaNixTjEventInfo zendaNixTjEventInfo = new ZendaNixTjEventInfo();
            zendaNixTjEventInfo.setEventKey("online_v2");
            zendaNixTjEventInfo.setDeviceCode(deviceCode);
            zendaNixTjEventInfo.setLoginAccount(loginAccount);
            zendaNixTjEventInfo.setCoreUser(coreUser);
            ZendaNixTjSdk.tjEvent(context, zendaNixTjEventInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void stopOnline(Context context) {
        try {
            ZendaNixTjEventInfo zendaNixTjEventInfo = new ZendaNixTjEventInfo();
            zendaNixTjEventInfo.setEventKey("stop_online");
            ZendaNixTjSdk.tjEvent(context, zendaNixTjEventInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Third-party login puts the account in the extension info, not in loginAccount as login does.
     */
    public static void thirdLogin(Context context, String coreUser,
                                  String account) {
        try {
            ZendaNixTjEventInfo zendaNixTjEventInfo = new ZendaNixTjEventInfo();
            zendaNixTjEventInfo.setEventKey("third_login");
            zendaNixTjEventInfo.getExtInfo().setAccout(account);
            zendaNixTjEventInfo.setCoreUser(coreUser);
            ZendaNixTjSdk.tjEvent(context, zendaNixTjEventInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * money is passed through unchanged as an int.
     */
    public static void thirdPayment(Context context, int money) {
        try {
            ZendaNixTjEventInfo zendaNixTjEventInfo = new ZendaNixTjEventInfo();
            zendaNixTjEventInfo.setEventKey("third_pay");
            zendaNixTjEventInfo.getExtInfo().setMoney(money);
            ZendaNixTjSdk.tjEvent(context, zendaNixTjEventInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void thirdRegister(Context context, String coreUser,
                                     String account) {
        try {
            ZendaNixTjEventInfo zendaNixTjEventInfo = new ZendaNixTjEventInfo();
            zendaNixTjEventInfo.setEventKey("third_register");
            zendaNixTjEventInfo.getExtInfo().setAccout(account);
            zendaNixTjEventInfo.setCoreUser(coreUser);
            ZendaNixTjSdk.tjEvent(context, zendaNixTjEventInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the channel and SDK fields, the game id from manifest metadata (with 1 as the default
     * passed to MetaDataUtil) and the resolved package id. It then turns SDK debug off and creates
     * the SDK with this info; no event key is set.
     */
    public static void tjCreate(final Context context, String channelId,
                                String channelVersion, String sdkId,
                                int sdkBranch, String sdkVersion,
                                String channelLabel) {
        try {
            ZendaNixTjEventInfo zendaNixTjEventInfo = new ZendaNixTjEventInfo();
            zendaNixTjEventInfo.setChannelVersion(channelVersion);
            zendaNixTjEventInfo.setChannelId(channelId);
            zendaNixTjEventInfo.setChannelLabel(channelLabel);
            zendaNixTjEventInfo.setSdkVersion(sdkVersion);
            zendaNixTjEventInfo.setSdkId(sdkId);
            zendaNixTjEventInfo.setSdkBranch(sdkBranch);
            zendaNixTjEventInfo.setGameId(MetaDataUtil.getInt(context, Constants2.GameKeys.GAME_ID, 1));
            zendaNixTjEventInfo.setPackageId(ChannelUtils.resolvePackageId(context, false));

            ZendaNixTjSdk.setDebug(false);
            ZendaNixTjSdk.create(context, zendaNixTjEventInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the counter and starts its save loop before initializing the SDK with an empty event
     * info.
     */
    public static void tjInit(Context context) {
        initTjCount(context);
        try {
            ZendaNixTjSdk.initTj(context, new ZendaNixTjEventInfo());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends role data under the caller's tjKey. power goes into the totalCoin field, and
     * castleRank is added only when it is non-empty.
     */
    public static void tjRoleInfo(Context context, String openId,
                                  String coreUser, String roleId,
                                  String roleName, String vip, String level,
                                  String serverId, String serverName,
                                  long castleTime, long groupBattleTime,
                                  long power, String society, String castleRank,
                                  String tjKey) {
        try {
            ZendaNixTjEventInfo zendaNixTjEventInfo = new ZendaNixTjEventInfo();

            zendaNixTjEventInfo.setEventKey(tjKey);
            zendaNixTjEventInfo.getExtInfo().setVip(vip);
            zendaNixTjEventInfo.getExtInfo().setLevel(level);
            zendaNixTjEventInfo.getExtInfo().setRoleName(roleName);
            zendaNixTjEventInfo.getExtInfo().setRoleId(roleId);
            zendaNixTjEventInfo.getExtInfo().setServerName(serverName);
            zendaNixTjEventInfo.getExtInfo().setServerId(serverId);
            zendaNixTjEventInfo.getExtInfo().setTotalCoin(power);
            zendaNixTjEventInfo.getExtInfo().setSociaty(society);
            zendaNixTjEventInfo.setRoleLoginOpenId(openId);
            zendaNixTjEventInfo.setRoleLoginCoreUser(coreUser);
            if (!TextUtils.isEmpty(castleRank)) {
                zendaNixTjEventInfo.getExtInfo().setCastleRank(castleRank);
            }
            ZendaNixTjSdk.tjEvent(context, zendaNixTjEventInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the "smsdk_user_action_upload_now" key with no other fields.
     */
    public static void upLoad(Context context) {
        try {
            ZendaNixTjEventInfo zendaNixTjEventInfo = new ZendaNixTjEventInfo();
            zendaNixTjEventInfo.setEventKey("smsdk_user_action_upload_now");
            ZendaNixTjSdk.tjEvent(context, zendaNixTjEventInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
