/*
 * Collects app, channel, login and device state in one lazily created singleton, fills a single
 * reused event record from it on each report, and uploads the serialized record to a statistics
 * endpoint on a background executor. Before sending, each non-heartbeat event is encoded and
 * stored in a JSON file under an MD5 key. A successful upload deletes that entry and resends one
 * other stored entry whose in-memory attempt count is zero. A failed upload is tried once more,
 * then its count is reset to zero so a later retry pass can pick it up. User actions go through a
 * separate file-and-zip uploader, and outside ad trackers are initialised from manifest metadata
 * and then fed register, login, pay, role and level events. getInstance(Context) must run before
 * getInstance() or any report method that calls it.
 */
package mobi.zendanix.tj.event;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.Iterator;

import mobi.zendanix.integrate.util2.DeviceInfo2;
import mobi.zendanix.integrate.util2.DeviceInfoProvider;
import mobi.zendanix.sdk.util.MetaDataUtil;
import mobi.zendanix.tj.OaidInitializer;
import mobi.zendanix.tj.SdkConfig;
import mobi.zendanix.tj.ZendaNixTjEventInfo;
import mobi.zendanix.tj.ZendaNixTjExtInfo;
import mobi.zendanix.tj.TjFacade;
import mobi.zendanix.tj.analytics.BaiduStats;
import mobi.zendanix.tj.analytics.GdtStats;
import mobi.zendanix.tj.analytics.HioStats;
import mobi.zendanix.tj.analytics.KuaishouStats;
import mobi.zendanix.tj.analytics.PinduoduoStats;
import mobi.zendanix.tj.analytics.ToutiaoStats;
import mobi.zendanix.tj.analytics.UcStats;
import mobi.zendanix.tj.crypto.Codec;
import mobi.zendanix.tj.data.DataFileReader;
import mobi.zendanix.tj.util.BackgroundExecutor;
import mobi.zendanix.tj.util.Config;
import mobi.zendanix.tj.util.DebugLog;
import mobi.zendanix.tj.util.DeviceUniqueId;
import mobi.zendanix.tj.util.FileStore;
import mobi.zendanix.tj.util.FileUploader;
import mobi.zendanix.tj.util.Md5Util;
import mobi.zendanix.tj.util.PrefsHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class TjEventManager {
    // log
    public static final String TAG = "NetMethod:";
    /**
     * Read once at class load; logDebug prints only when this is true, while logMessage always
     * prints.
     */
    private static final boolean debugEnabled = DebugLog.DEBUG;
    /**
     * Switches the outside trackers that read it.
     */
    public static final boolean STATS_ENABLED = true;

    // deviceInfo
    private DeviceInfo2 deviceInfo;
    /**
     * Set the first time device info is re-collected after permissions are confirmed, so that
     * refresh in buildEventInfo happens at most once per process.
     */
    private boolean deviceInfoInitialized;

    /////////////////////////////////////////////////////////////////
    // private, singleton
    private static TjEventManager instance;
    private Context context;
    /**
     * Parses builder.data as JSON and takes oldSdkFrameVer, defaulting to an empty string. A
     * missing or malformed file is only printed, so the old frame version stays "" and later shows
     * up as the bare "R" prefix in getSdkFullVersion.
     */
    private TjEventManager(Context context) {
        this.context = context;
        try {
            String content = DataFileReader.read(context, "builder.data");
            DebugLog.debugLog("builder.data:" + content);
            JSONObject json = new JSONObject(content);
            if (json != null) {
                String oldSdkFrameVer = json.optString("oldSdkFrameVer", "");
                this.setOldSdkFrameVersion(oldSdkFrameVer);
            }
            DebugLog.debugLog("oldSdkFrameVer:" + this.getOldSdkFrameVersion());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Only the context passed on the first call is kept; contexts passed later are ignored because
     * the instance already exists.
     */
    public static TjEventManager getInstance(Context context) {
        if (instance == null) {
            synchronized (TjEventManager.class) {
                if (instance == null) {
                    instance = new TjEventManager(context);
                }
            }
        }
        return instance;
    }
    /**
     * Throws if the Context overload has not run yet. Many report methods call this internally, so
     * they share that precondition.
     */
    public static TjEventManager getInstance() {
        if (instance == null) {
            throw new IllegalArgumentException("You should use getInstance(Context context) "
                    + "to initialize NetMethod.");
        }
        return instance;
    }

    /////////////////////////////////////////////////////////////////
    // version:
    // 1. old sdk frame version
    // 2. zendanix sdk version
    // 3. channel sdk version
    private String oldSdkFrameVersion = "";
    private String sdkFullVersion = "";
    private int sdkBranch = 1;

    public String getOldSdkFrameVersion() {
        return oldSdkFrameVersion;
    }

    public void setOldSdkFrameVersion(String oldSdkFrameVersion) {
        this.oldSdkFrameVersion = oldSdkFrameVersion;
    }

    /**
     * Built once and cached. Later version or channel changes are not reflected. For example, old
     * frame "3.1", zendanix "5.0", channel "abc" and channel SDK "1.2" give
     * "R3.1R5.0|2.0.6-abc1.2".
     */
    public String getSdkFullVersion() {
        if (TextUtils.isEmpty(sdkFullVersion)) {
            synchronized (TjEventManager.class) {
                if (TextUtils.isEmpty(sdkFullVersion)) {
                    sdkFullVersion = "R" + getOldSdkFrameVersion()
                            + "R" + getZendanixSdkVersion()
                            + "|2.0.6-" + getChannel() + getChannelSdkVersion();
                }
            }
        }
        return sdkFullVersion;
    }

    public int getSdkBranch() {
        return sdkBranch;
    }

    public void setSdkBranch(int sdkBranch) {
        this.sdkBranch = sdkBranch;
    }

    private String zendanixSdkVersion = "";
    private String channelSdkVersion = "";

    public String getZendanixSdkVersion() {
        return zendanixSdkVersion;
    }

    public void setZendanixSdkVersion(String zendanixSdkVersion) {
        this.zendanixSdkVersion = zendanixSdkVersion;
    }

    public String getChannelSdkVersion() {
        return channelSdkVersion;
    }

    public void setChannelSdkVersion(String channelSdkVersion) {
        this.channelSdkVersion = channelSdkVersion;
    }

    /////////////////////////////////////////////////////////////////
    // app info
    private String gameName;
    /**
     * Reads the label from the package manager on every call. If the label is empty or the lookup
     * throws, it returns the last non-empty label or the value given to setGameName, which may be
     * null.
     */
    public String getGameName() {
        String gameName = null;
        try {
            PackageManager pm = context.getPackageManager();
            gameName = context.getApplicationInfo().loadLabel(pm).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(gameName)) {
            this.gameName = gameName;
        }
        return this.gameName;
    }
    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    private String packageName;
    /**
     * Overwrites the field from the context on every call, so a value given to setPackageName is
     * replaced the next time this runs.
     */
    public String getPackageName() {
        this.packageName = context.getPackageName();
        return this.packageName;
    }
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    private int gameId;
    public int getGameId() {
        return gameId;
    }
    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    private int packageId;
    public int getPackageId() {
        return packageId;
    }
    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    /////////////////////////////////////////////////////////////////
    // oaid
    private String msaOAID;
    /**
     * Synchronized because the OAID callback in initOaid writes this from the initializer's
     * callback, while buildEventInfo reads it when building events.
     */
    public synchronized String getMsaOAID() {
        return msaOAID;
    }
    public synchronized void setMsaOAID(String msaOAID) {
        this.msaOAID = msaOAID;
    }
    private boolean oaidFinished;
    public synchronized boolean isOaidFinished() {
        return oaidFinished;
    }
    public synchronized void setOaidFinished(boolean finishOAID) {
        this.oaidFinished = finishOAID;
    }
    private boolean oaidSupported;
    public boolean isOaidSupported() {
        return oaidSupported;
    }
    public void setOaidSupported(boolean supportOAID) {
        this.oaidSupported = supportOAID;
    }

    private String sdkId;
    public String getSdkId() {
        return sdkId;
    }
    /**
     * Also sets the static smsdkEnabled flag from the id. That flag selects the version sent in
     * events and gates the user-action upload path.
     */
    public void setSdkId(String sdkId) {
        this.sdkId = sdkId;
        smsdkEnabled = SdkUtil.isSmsdkId(sdkId);
    }
    private String channelId;
    public String getChannelId() {
        return channelId;
    }
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
    private String channelInfo;
    public String getChannelInfo() {
        return channelInfo;
    }
    public void setChannelInfo(String channelInfo) {
        this.channelInfo = channelInfo;
    }
    private String channelAlter;
    public String getChannelAlter() {
        return channelAlter;
    }
    public void setChannelAlter(String channelAlter) {
        this.channelAlter = channelAlter;
    }

    private String checkKey;
    public String getCheckKey() {
        return checkKey;
    }
    public void setCheckKey(String checkKey) {
        this.checkKey = checkKey;
    }

    /**
     * Counts smsdk_user_action events built in this process. buildEventInfo sends the running
     * count with each one.
     */
    private int tjReceiveEventNumber;
    public int getTjReceiveEventNumber() {
        return tjReceiveEventNumber;
    }
    public void setTjReceiveEventNumber(int tjReceiveEventNumber) {
        this.tjReceiveEventNumber = tjReceiveEventNumber;
    }

    private String deviceCode;
    public String getDeviceCode() {
        return deviceCode;
    }
    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    private String channel = "";
    public void refreshContext(Context ctx) {
    }
    public String getChannel() {
        return channel;
    }
    public void setChannel(String channel) {
        this.channel = channel;
    }

    private String loginTime;
    public String getLoginTime() {
        return loginTime;
    }
    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    private String loginAccount;
    public String getLoginAccount() {
        return loginAccount;
    }
    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    private String coreUser;
    public String getCoreUser() {
        return coreUser;
    }
    public void setCoreUser(String coreUser) {
        this.coreUser = coreUser;
    }

    private String roleLoginOpenId;
    public String getRoleLoginOpenId() {
        return roleLoginOpenId;
    }
    public void setRoleLoginOpenId(String roleLoginOpenId) {
        this.roleLoginOpenId = roleLoginOpenId;
    }

    private String roleLoginCoreUser;
    public String getRoleLoginCoreUser() {
        return roleLoginCoreUser;
    }
    public void setRoleLoginCoreUser(String roleLoginCoreUser) {
        this.roleLoginCoreUser = roleLoginCoreUser;
    }

    private String openId;
    public String getOpenId() {
        return openId;
    }
    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /**
     * A boxed Boolean that stays null until setSdkId runs. buildEventInfo, reportUserAction and
     * flushUserAction unbox it, so setSdkId has to be called before any of them.
     */
    public static Boolean smsdkEnabled;
    /**
     * Returns true until "start_device_id" is non-empty. resetStartFlags sets it to "1" after a
     * send succeeds while the start_app flag is set.
     */
    public boolean isFirstStartApp(Context context) {
        PrefsHelper prefsHelper = mobi.zendanix.tj.util.PrefsHelper.getInstance(context);
        String deviceId = prefsHelper.getString("start_device_id", "");
        return TextUtils.isEmpty(deviceId);
    }
    /**
     * Same rule as isFirstStartApp, but keyed on "device_id" and the activate flag.
     */
    protected boolean isFirstActivate(Context context) {
        PrefsHelper prefsHelper = mobi.zendanix.tj.util.PrefsHelper.getInstance(context);
        String deviceId = prefsHelper.getString("device_id", "");
        return TextUtils.isEmpty(deviceId);
    }

    /**
     * The one record shared by every report. buildEventInfo mutates and returns this same object,
     * so each caller serializes it right away, before the next build changes it.
     */
    private ZendaNixTjEventInfo eventInfo;

    public static void logDebug(String msg) {
        if (debugEnabled) {
            DebugLog.debugLog(msg);
        }
    }
    public static void logMessage(String msg) {
        DebugLog.log(msg);
    }

    /**
     * Replaces the cached device info on each call. IMSI, IMEI, Android id and serial are turned
     * from null into "", so the device-code concatenation in buildEventInfo does not embed the
     * text null for IMEI or IMSI.
     */
    private DeviceInfo2 initDeviceInfo(Context context) {
        deviceInfo = DeviceInfoProvider.collectDeviceInfo(context);
        if (deviceInfo != null) {
            deviceInfo.setGameId(getGameId());
            deviceInfo.setPackageId(getPackageId());
            if (deviceInfo.getImsi() == null) {
                deviceInfo.setImsi("");
            }
            if (deviceInfo.getImei() == null) {
                deviceInfo.setImei("");
            }
            if (deviceInfo.getAndroidId() == null) {
                deviceInfo.setAndroidId("");
            }
            if (deviceInfo.getSerialNumber() == null) {
                deviceInfo.setSerialNumber("");
            }
        }
        return deviceInfo;
    }

    /**
     * Sets the tj_event_start_app flag before sending. The flag becomes the permanent
     * start_device_id marker only after some upload succeeds, so start_app can be sent again on
     * later launches until then.
     */
    public void reportStartApp() {
        if (isFirstStartApp(context)) {
            if (deviceInfo == null) {
                initDeviceInfo(context);
            }
            PrefsHelper prefsHelper = mobi.zendanix.tj.util.PrefsHelper.getInstance(context);
            prefsHelper.putString("tj_event_start_app", "1");
            String body = TjFacade.buildRequest(buildEventInfo("start_app", null));
            sendEvent("start_app", body);
        }
    }

    /**
     * The static part (ids, versions, game and package) is filled only on the first call and never
     * refreshed. The login fields, device data, OAID, extension and receive time are rewritten on
     * every call.
     */
    public synchronized ZendaNixTjEventInfo buildEventInfo(String EventKey, ZendaNixTjExtInfo ext) {
        if (eventInfo == null) {
            // static info
            eventInfo = new ZendaNixTjEventInfo();
            eventInfo.setSdkId(getSdkId());
            eventInfo.setChannelId(getChannelId());
            eventInfo.setChannelLabel(getChannel());
            eventInfo.setChannelVersion(getChannelSdkVersion()); // 信道SDK版本
            // Unboxes smsdkEnabled; with it true the channel SDK version is sent as the SDK
            // version, otherwise the zendanix version is.
            if (smsdkEnabled) {
                eventInfo.setSdkVersion(getChannelSdkVersion()); // 信道SDK版本
            } else {
                eventInfo.setSdkVersion(getZendanixSdkVersion()); // SDK版本
            }
            eventInfo.setSdkFullVersion(getSdkFullVersion()); // SDK大版本
            eventInfo.setAppVersion(getAppVersion());
            eventInfo.setGameName(getGameName());
            eventInfo.setPackageName(getPackageName());
            eventInfo.setGameId(getGameId());
            eventInfo.setPackageId(getPackageId());
        }

        // each event info
        eventInfo.setEventKey(EventKey);
        eventInfo.setLoginAccount(getLoginAccount());
        eventInfo.setLoginTime(getLoginTime());
        eventInfo.setCoreUser(getCoreUser());
        eventInfo.setOpenId(getOpenId());
        eventInfo.setRoleLoginCoreUser(getRoleLoginCoreUser());
        eventInfo.setRoleLoginOpenId(getRoleLoginOpenId());
        eventInfo.setCheckKey(getCheckKey());
        eventInfo.setChannelInfo(getChannelInfo());

        // start_app, activate and crash always re-collect device data and recompute the device
        // code as the MD5 of MAC + IMEI + IMSI. Other events reuse the cached data.
        if (deviceInfo == null || "start_app".equals(EventKey)
                || "activate".equals(EventKey) || "crash".equals(EventKey)) {
            initDeviceInfo(context);
            String rawDeviceCode = deviceInfo.getMac() + deviceInfo.getImei() + deviceInfo.getImsi();
            String deviceCode = mobi.zendanix.tj.util.Md5Util.md5(rawDeviceCode);
            setDeviceCode(deviceCode);
        } else {
            // refresh the device info once, after the permissions are confirmed
            if (SdkConfig.getInstance().isPermissionsConfirmed() && !deviceInfoInitialized) {
                // Set before collecting, so only the first event built after permissions are
                // confirmed triggers this extra collection.
                deviceInfoInitialized = true;
                initDeviceInfo(context);
            }
        }

        if (deviceInfo != null) {
            eventInfo.setMac(deviceInfo.getMac());
            eventInfo.setImei(deviceInfo.getImei());
            eventInfo.setImsi(deviceInfo.getImsi());
            eventInfo.setDeviceCode(getDeviceCode());
            eventInfo.setAndroidId(deviceInfo.getAndroidId());
            eventInfo.setSerialNumber(deviceInfo.getSerialNumber());
            String vendor = deviceInfo.getBrand();
            String model = deviceInfo.getModel();
            if (TextUtils.isEmpty(vendor)) {
                vendor = "";
            }
            // Brand and model are joined with '#'. For example brand "B" and model "M" give "B#M",
            // and an empty brand gives "#M".
            model = vendor + "#" + model;
            eventInfo.setModel(model);
            eventInfo.setRam(deviceInfo.getRam());
            eventInfo.setCarrierName(deviceInfo.getCarrierName());
            eventInfo.setOsVersion(deviceInfo.getOsVersion());
            eventInfo.setOsVersionRelease(deviceInfo.getOsVersionRelease());
            eventInfo.setPlatform(deviceInfo.getPlatform());
            eventInfo.setNetworkType(deviceInfo.getNetworkType());
            eventInfo.setScreenWidth(deviceInfo.getScreenWidth());
            eventInfo.setScreenHeight(deviceInfo.getScreenHeight());
        }

        // The alternate channel value is sent only on login events; every other event clears it on
        // the shared record.
        if ("login".equals(EventKey)) {
            eventInfo.setChannelAlter(getChannelAlter());
        } else {
            eventInfo.setChannelAlter(null);
        }

        // device key, ram left, oaid, emulator
        try {
            // Failures in the device key, free RAM, OAID or emulator lookups are only printed, and
            // the fields set before the failing one keep their new values.
            eventInfo.setDeviceKey(DeviceUniqueId.getUniqueId(context));
            eventInfo.setRamLeft(DeviceInfoProvider.getRamLeft(context));
            String msaOAID = getMsaOAID();
            eventInfo.setMsaOAID(msaOAID);
            // emulator
            eventInfo.setEmulator(getInstance().getEmulator());
        } catch (Exception e) {
            e.printStackTrace();
        }
        eventInfo.setExtInfo(ext);
        // smsdk_user_action, role_rank, castle_rank and online_v2 keep the receive time in
        // milliseconds, and every other key is cut to whole seconds. For example 1700000000123
        // becomes 1700000000 for a login event.
        long receiveTime = System.currentTimeMillis();
        if ("smsdk_user_action".equals(EventKey)) {
            tjReceiveEventNumber += 1;
            eventInfo.getExtInfo().setTjReceiveEventNumber("" + tjReceiveEventNumber);
            logDebug("user action number：" + eventInfo.getExtInfo().getUserActionEventNumber());
            logDebug("tj action number：" + tjReceiveEventNumber);
        } else {
            if (!"role_rank".equals(EventKey) && !"castle_rank".equals(EventKey) && !"online_v2".equals(EventKey)) {
                receiveTime = receiveTime / 1000;
            }
        }
        // Written onto the extension object passed in by the caller, so the caller's extension
        // also carries this receive time afterward.
        eventInfo.getExtInfo().setTjReceiveTime("" + receiveTime);
        return eventInfo;
    }
    private String appVersion = "";
    /**
     * Fetched once and cached; an empty result is fetched again on the next call.
     */
    private String getAppVersion() {
        if (TextUtils.isEmpty(appVersion)) {
            appVersion = SdkUtil.getAppVersion(context);
        }
        return appVersion;
    }

    /**
     * Re-collects device info before building, and the network type defaults to "1" when
     * collection returns null.
     */
    public void reportCrash(String crashType, String crashContent) {
        initDeviceInfo(context);
        String netType = "1";
        String loginAccount = this.loginAccount;
        if (deviceInfo != null) {
            netType = "" + deviceInfo.getNetworkType();
        }
        ZendaNixTjExtInfo ext = new ZendaNixTjExtInfo();
        ext.setCrashType(crashType);
        ext.setCrashContent(crashContent);
        ext.setAccout(loginAccount);
        ext.setNetworkType(netType);
        String body = TjFacade.buildRequest(buildEventInfo("crash", ext));

        // Records the crash type under crash_flag_key before the send is queued, whether or not
        // the upload later succeeds.
        PrefsHelper prefsHelper = mobi.zendanix.tj.util.PrefsHelper.getInstance(context);
        prefsHelper.putString("crash_flag_key", "" + crashType);
        sendEvent("crash", body);
    }

    /**
     * Sends only while device_id is empty. It uses the caller's event key and extension, so the
     * key decides whether buildEventInfo re-collects device data.
     */
    public void reportActivate(ZendaNixTjEventInfo ti) {
        logDebug("initActivate");
        if (isFirstActivate(context)) {
            PrefsHelper prefsHelper = mobi.zendanix.tj.util.PrefsHelper.getInstance(context);
            prefsHelper.putString("tj_event_activate", "1");
            String body = TjFacade.buildRequest(buildEventInfo(ti.getEventKey(), ti.getExtInfo()));
            sendEvent(ti.getEventKey(), body);
        }
    }

    /**
     * Does nothing unless smsdkEnabled is true, and unboxes it, so setSdkId must have run.
     */
    public void reportUserAction(ZendaNixTjEventInfo ti) {
        if (smsdkEnabled) {
            String body = TjFacade.buildRequest(buildEventInfo(ti.getEventKey(), ti.getExtInfo()));
            // Action ids from 70 to 101 inclusive request an immediate upload, and others are only
            // appended to the log file. For example, id 85 uploads now and id 102 waits.
            if (ti.getExtInfo().getUserActionEventID() >= 70 && ti.getExtInfo().getUserActionEventID() <= 101) {
                sendUserAction(ti.getEventKey(), body, true);
            } else {
                sendUserAction(ti.getEventKey(), body, false);
            }
        }
    }

    /**
     * Passes empty content with upload-now set, so no record line is added and the key appears
     * only in the debug log.
     */
    public void flushUserAction() {
        if (smsdkEnabled) {
            sendUserAction("smsdk_user_action_upload_now", "", true);
        }
    }

    /**
     * Debug-only tallies of role_rank, castle_rank and online_v2 events sent through reportRank,
     * plus successful uploads from sendEventTo's callback.
     */
    private int roleRankCount;
    private int castleRankCount;
    private int onlineCount;
    private int totalCount;
    private int successCount;

    /**
     * Handles role_rank, castle_rank and online_v2. The two rank types also update the stored
     * role-login ids before the event is built, so the built record carries them.
     */
    public void reportRank(ZendaNixTjEventInfo ti) {
        String eventKey = ti.getEventKey();
        if ("role_rank".equals(eventKey)
                || "castle_rank".equals(eventKey)) {
            String loginOpenId = ti.getRoleLoginOpenId();
            String loginCoreUser = ti.getRoleLoginCoreUser();
            TjEventManager.getInstance().setRoleLoginOpenId(loginOpenId);
            TjEventManager.getInstance().setRoleLoginCoreUser(loginCoreUser);
        }
        if (DebugLog.DEBUG) {
            if ("role_rank".equals(eventKey)) {
                roleRankCount += 1;
            } else if ("castle_rank".equals(eventKey)) {
                castleRankCount += 1;
            } else if ("online_v2".equals(eventKey)) {
                onlineCount += 1;
            }
            logDebug("升级事件数：" + roleRankCount + "， 城堡事件数：" + castleRankCount + "， 心跳事件数：" + onlineCount);
            totalCount = roleRankCount + castleRankCount + onlineCount;
            logDebug("事件总数：" + totalCount);
        }
        // Sent as a new event, so it is encoded and saved to the file unless it is the online_v2
        // heartbeat.
        String body = TjFacade.buildRequest(buildEventInfo(ti.getEventKey(), ti.getExtInfo()));
        sendEvent(ti.getEventKey(), body, false);
    }

    /**
     * Updates stored login or role state from the event before building it, sends it, and clears
     * login state only after a logout has been built and queued.
     */
    public void reportEvent(ZendaNixTjEventInfo ti) {
        String eventKey = ti.getEventKey();
        if ("register".equals(eventKey) || "login".equals(eventKey)) {
            String loginAccount = ti.getLoginAccount();
            String coreUser = ti.getCoreUser();
            String openId = ti.getOpenId();
            TjEventManager.getInstance().setLoginAccount(loginAccount);
            TjEventManager.getInstance().setCoreUser(coreUser);
            TjEventManager.getInstance().setOpenId(openId);
            // A login also records the alternate channel, the login time in epoch milliseconds and
            // the emulator value that later events carry.
            if ("login".equals(eventKey)) {
                String channelAlter = ti.getChannelAlter();
                TjEventManager.getInstance().setChannelAlter(channelAlter);
                TjEventManager.getInstance().setLoginTime("" + System.currentTimeMillis());
                TjEventManager.getInstance().setEmulator(ti.getEmulator());
            }
        } else if ("role_login".equals(eventKey)) {
            String loginOpenId = ti.getRoleLoginOpenId();
            String loginCoreUser = ti.getRoleLoginCoreUser();
            TjEventManager.getInstance().setRoleLoginOpenId(loginOpenId);
            TjEventManager.getInstance().setRoleLoginCoreUser(loginCoreUser);
            // if it contains castle rank, report it
            String castleRankStr = ti.getExtInfo().getCastleRank();
            // A positive castle rank in a role_login sends a cloned castle_rank event before the
            // role_login itself. For example "12" sends both; "0", "abc" or an empty value sends
            // only role_login.
            if (!TextUtils.isEmpty(castleRankStr)) {
                int castleRank = 0;
                try {
                    castleRank = Integer.parseInt(castleRankStr);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (castleRank > 0) {
                    ZendaNixTjEventInfo copy = ti.myClone();
                    if (copy != null) {
                        copy.setEventKey("castle_rank");
                        this.reportRank(copy);
                    }
                }
            }
        }
        // The shared record is rebuilt here, after the castle_rank clone has already been
        // serialized, so the clone's fields do not leak into this body.
        String body = TjFacade.buildRequest(buildEventInfo(ti.getEventKey(), ti.getExtInfo()));
        sendEvent(ti.getEventKey(), body);
        // Cleared after the send is queued and the body already built, so the logout event still
        // carries the account being logged out.
        if ("logout".equals(eventKey)) {
            TjEventManager.getInstance().setRoleLoginOpenId(null);
            TjEventManager.getInstance().setRoleLoginCoreUser(null);
            TjEventManager.getInstance().setLoginAccount(null);
            TjEventManager.getInstance().setCoreUser(null);
            TjEventManager.getInstance().setOpenId(null);
            TjEventManager.getInstance().setLoginTime(null);
        }
    }

    private void sendEvent(String key, String body) {
        this.sendEvent(key, body, false);
    }

    /**
     * Runs after every successful upload. It first promotes the start and activate flags, then
     * deletes the uploaded entry from the file and resends one stored entry that is not in flight.
     */
    private synchronized void retryFailEvents(final String otherKey, final String tjEndPoint) {
        resetStartFlags();
        FailEventData failEventData = pollFailEvent(otherKey);
        // pollFailEvent returns an empty record rather than null when nothing qualifies, so an
        // empty key or data means nothing to resend.
        if (failEventData != null && !TextUtils.isEmpty(failEventData.getKey()) && !TextUtils.isEmpty(failEventData.getData())) {
            int repeatTimes = failEventData.getRepeatTimes();
            if (repeatTimes == 0) {
                sendEventTo(failEventData.getKey(), failEventData.getData(), true, tjEndPoint);
            }
        }
    }
    /**
     * Every call through this overload targets the main statistics URL; retries reuse whichever
     * endpoint the first send used.
     */
    private void sendEvent(final String key, final String body, final boolean isFailEvent) {
        this.sendEventTo(key, body, isFailEvent, Config.Urls.TJ_URL);
    }
    /**
     * Empty body is only logged and never sent. New events are encoded, keyed and saved to the
     * file first. Fail events arrive already encoded and keyed and are sent as they are.
     */
    private void sendEventTo(final String key, String body, final boolean isFailEvent, final String tjEndPoint) {
        // For new events the body is encoded, and the save key is the MD5 of "<key>-<epoch ms>",
        // for example of "login-1700000000123". Two events with the same key in the same
        // millisecond get the same save key, and the later body replaces the earlier one in the
        // file.
        if (TextUtils.isEmpty(body)) {
            String msg = key + ", data:" + body;
            logMessage(msg);
        } else {
            final String dataFinal;
            final String saveKey;
            // A retried event already carries the encoded body and its stored key, so encoding
            // again would corrupt it and a new key would leave the old file entry behind.
            if (isFailEvent) {
                dataFinal = body;
                saveKey = key;
            } else {
                // log
                logDebug(body);
                body = Codec.encode(body); // encode here
                dataFinal = body;
                // generate key
                String timestamp = "" + System.currentTimeMillis();
                saveKey = Md5Util.md5(key + "-" + timestamp);
                // Heartbeats are not written to the file, so after their in-process retry they are
                // dropped. Saving resets the key's count to zero just before the increment below
                // makes it one.
                if (!"online_v2".equals(key)) {
                    // save to file,key,data
                    saveEventData(saveKey, body);
                    logDebug("非心跳事件，写入文件");
                }
            }
            // increase repeat times
            this.increaseRepeatTimes(saveKey);

            // The attempt count is raised before the upload is queued. That keeps this key at one
            // or more while in flight, so pollFailEvent does not pick it up twice.
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // callback
                    FileUploader.UploadCallback callback = new mobi.zendanix.tj.util.FileUploader.UploadCallback() {
                        @Override
                        public void onSuccess() {
                            // send the other failed event
                            if (DebugLog.DEBUG) {
                                successCount += 1;
                                logDebug("成功总数：" + successCount);
                            }
                            // Uses this event's own key, so the retry pass deletes this entry from
                            // the file before choosing another.
                            retryFailEvents(saveKey, tjEndPoint);
                        }
                        @Override
                        public void onFailure() {

                            // The first failure reads a count of one and resends, which raises it
                            // to two. The second failure reads two, at or above maxRepeatTimes,
                            // and resets it to zero, leaving the stored entry for a later retry
                            // pass.
                            int repeatTimes = getRepeatTimes(saveKey);
                            logDebug(saveKey + ", onFailure " + repeatTimes);
                            // after maxRepeatTimes tries, reset the repeat time for next retry
                            if (repeatTimes >= maxRepeatTimes) {
                                // Resetting to zero rather than deleting makes the entry eligible
                                // again in pollFailEvent.
                                resetRepeatTimes(saveKey);
                            } else {
                                // Passes the save key and the encoded data as a retry, so it is
                                // sent unchanged and not saved a second time.
                                sendEventTo(saveKey, dataFinal, true, tjEndPoint);
                            }
                        }
                    };

                    // calling upload data
                    String data = mobi.zendanix.tj.util.FileUploader.uploadData(dataFinal, tjEndPoint, callback);
                    // Logs whatever uploadData returns for this key.
                    logDebug(saveKey + ", " + data);
                }
            };

            // execute task
            BackgroundExecutor.execute(runnable);
        }
    }

    /////////////////////////////////////////////////////////////////
    // send user action event
    private void sendUserAction(final String eventKey, final String content, final boolean upNow) {
        // A trailing CRLF makes each user action one line in the log file. Empty content stays
        // empty so a flush adds no line.
        final String data;
        if (TextUtils.isEmpty(content)) {
            data = "";
        } else {
            data = content + "\r\n";
        }

        // log
        logDebug(data);

        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                FileUploader.UploadCallback callback = new FileUploader.UploadCallback() {
                    @Override
                    public void onSuccess() {
                        // we does not send the fail events here.
                    }

                    @Override
                    public void onFailure() {
                        logDebug("upload fail");
                    }
                };
                // Hands the line and the upload-now choice to FileStore with fixed text and zip
                // file names and the user-action URL. A failed upload is only logged, and the
                // stored event file is not retried from here.
                String saveAndUpload = FileStore.saveAndUpload(context, "ZendanixUserActionTjLog.txt", "ZendanixUserActionTjLog.zip", data, upNow, Config.Urls.USER_ACTION_URL, callback);
                logDebug(eventKey + "," + saveAndUpload);
            }
        });
    }

    /////////////////////////////////////////////////////////////////
    // save in file, and delete from file when event has been sent
    private String tjDataFileName = mobi.zendanix.tj.util.Md5Util.md5("ZendanixTjData"); // default data

    /**
     * Counts live only in memory, so after a restart every stored entry reads zero and is eligible
     * for retry.
     */
    private synchronized int getRepeatTimes(String saveKey) {
        int repeatTimes = this.repeatTimes.optInt(saveKey, 0);
        return repeatTimes;
    }
    /**
     * Read-then-write on the same monitor as getRepeatTimes; the JSONException branch is only
     * printed.
     */
    private synchronized void increaseRepeatTimes(String saveKey) {
        int repeatTimes = getRepeatTimes(saveKey);
        repeatTimes += 1;
        try {
            this.repeatTimes.put(saveKey, repeatTimes);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    private synchronized void resetRepeatTimes(String saveKey) {
        try {
            repeatTimes.put(saveKey, 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rewrites the whole JSON file with this key added. A file that fails to parse makes the
     * method give up without saving, so the event exists only in the running upload.
     */
    private synchronized void saveEventData(String key, String data) {
        String dataJson = FileStore.readFile(context, tjDataFileName);
        try {
            // write key data to json file
            JSONObject json;
            if (TextUtils.isEmpty(dataJson)) {
                json = new JSONObject();
            } else {
                json = new JSONObject(dataJson);
            }
            if (json != null) {
                json.put(key, data);
                String newDataJson = json.toString();
                FileStore.writeFile(context, tjDataFileName, newDataJson);
                // Resets the count so the increment in sendEventTo starts this key at one.
                resetRepeatTimes(key);
                logDebug(key + ",write success");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public entry point for the retry pass: it deletes nothing and sends the first stored entry
     * whose count is zero.
     */
    public synchronized void flushFailEvents() {
        this.retryFailEvents(null, Config.Urls.TJ_URL);
    }

    // return first fail event
    private synchronized FailEventData pollFailEvent(String deleteKey) {
        // Returns this empty record when the file is empty, fails to parse, or holds no entry with
        // a zero count.
        FailEventData eventData = new FailEventData();
        String dataJson = FileStore.readFile(context, tjDataFileName);
        try {
            // read key data from json file
            JSONObject json;
            if (TextUtils.isEmpty(dataJson)) {
                json = new JSONObject();
            } else {
                json = new JSONObject(dataJson);
            }
            if (json != null && json.length() > 0) {
                // The file is rewritten only if the key was present; heartbeat keys are never
                // stored, so their success removes nothing.
                if (deleteKey != null) {
                    Object old = json.remove(deleteKey);
                    if (old != null) {
                        String newDataJson = json.toString();
                        FileStore.writeFile(context, tjDataFileName, newDataJson);
                    }
                }
                // Takes the first key in the JSON object's iteration order whose count is zero,
                // skipping entries that are in flight or mid-retry.
                Iterator<String> iterator = json.keys();
                String key;
                while (iterator.hasNext()) {
                    key = iterator.next();
                    if (getRepeatTimes(key) == 0) {
                        String data = json.optString(key);
                        eventData.setKey(key);
                        eventData.setData(data);
                        eventData.setRepeatTimes(0);
                        break;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return eventData;
    }

    /**
     * Called from each successful upload, whichever event it was. A pending start_app or activate
     * flag becomes the permanent start_device_id or device_id marker, which ends the first-start
     * and first-activate sends.
     */
    private void resetStartFlags() {
        try {
            PrefsHelper prefsHelper = mobi.zendanix.tj.util.PrefsHelper.getInstance(context);
            // start_app, reset flag for start_app
            String val = prefsHelper.getString("tj_event_start_app", "");
            if (!TextUtils.isEmpty(val)) {
                prefsHelper.putString("tj_event_start_app", "");
                prefsHelper.putString("start_device_id", "1");
            }
            // activate, reset flag for activate
            val = prefsHelper.getString("tj_event_activate", "");
            if (!TextUtils.isEmpty(val)) {
                prefsHelper.putString("tj_event_activate", "");
                prefsHelper.putString("device_id", "1");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /////////////////////////////////////////////////////////////////
    // login, online events
    public void onAccountLogin(String account, String deviceCode, String coreUser) {
        // Sets the account and core user on the fields directly and derives the online key from
        // the account, for example "online_time_u1" for account "u1".
        this.loginAccount = account;
        this.coreUser = coreUser;
        onlineTimeKey = "online_time_" + account;
        reportOnline("start", this.onlineTimeKey); // push first online event at once
        flushUserAction();
    }

    /**
     * Builds a new online_v2 event with no extension of its own and routes it through reportRank,
     * so it gets a millisecond receive time and is never stored in the event file.
     */
    private void reportOnline(String kind, String tag) {
        if (deviceInfo == null) {
            initDeviceInfo(context);
        }
        ZendaNixTjEventInfo onlineInfo = new ZendaNixTjEventInfo();
        onlineInfo.setEventKey("online_v2"); // default online
        this.reportRank(onlineInfo);
    }

    /**
     * Prefix only until onAccountLogin appends the account.
     */
    private String onlineTimeKey = "online_time_";
    private OnlineTimer onlineTimer;
    /**
     * Stops any running timer first so a repeated start does not leave two callback sets running;
     * the timer object is created once and reused.
     */
    public void startOnlineTimer() {
        stopOnlineTimer();
        // create online timer
        if (onlineTimer == null) {
            onlineTimer = new OnlineTimer();
        }
        // register a callback after online event
        onlineTimer.start(new OnlineCallback() {
            // Each minute callback sends one heartbeat, and each ten-minute callback flushes the
            // user-action file.
            @Override
            public void onOnlineMinute(long time) {
                reportOnline("run", onlineTimeKey);
            }

            @Override
            public void onOnlineTenMinutes(long time) {
                flushUserAction();
            }
        });
    }
    public void stopOnlineTimer() {
        // stop online timer
        if (onlineTimer != null) {
            onlineTimer.stop();
        }
    }
    public void destroy() {
        this.stopOnlineTimer();
    }

    /////////////////////////////////////////////////////////////////
    // 4. extension event
    private int emulator;
    /**
     * Sends the register signal to each tracker; GDT goes through onRegisterGdt with this
     * manager's context.
     */
    public void initRegisterEvents(String account) {
        onRegisterGdt();
        KuaishouStats.onRegister();
        UcStats.onRegister();
        ToutiaoStats.onEventRegister("be_null", true);
        PinduoduoStats.onRegister();
        BaiduStats.onRegister();
    }

    public void onLoginEvents(String account) {
        GdtStats.onLogin();
        ToutiaoStats.onLogin();
        HioStats.onLogin(account);
    }

    /**
     * The same money value from the event extension goes to every tracker; its unit is whatever
     * the extension holds.
     */
    public void onPayEvents(ZendaNixTjEventInfo ti) {
        int money = ti.getExtInfo().getMoney();
        onPayGdt(money);
        KuaishouStats.onPay(money);
        UcStats.onPay(money);
        ToutiaoStats.onEventPurchase("be_null", "be_null", "be_null", 1, "be_null", "¥", true, money);
        PinduoduoStats.onPay(money);
        HioStats.onPay(money, ti.getExtInfo().getCsdkOrder());
        BaiduStats.onPay(money);
    }

    public void onCreateRoleEvents(ZendaNixTjEventInfo ti) {
        String roleId = ti.getExtInfo().getRoleId();
        ToutiaoStats.onEventCreateGameRole(roleId);
        HioStats.onCreateRole(ti.getExtInfo().getServerId());
    }

    /**
     * A non-numeric level is printed and reported as level 0.
     */
    public void onLevelEvent(String level) {
        int grade = 0;
        try {
            grade = Integer.parseInt(level);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ToutiaoStats.onEventUpdateLevel(grade);
    }

    public void onExtEvent(ZendaNixTjEventInfo ti) {
    }

    public void onNoop() {
    }

    public void onRegisterGdt() {
        GdtStats.onRegister(context);
    }

    public void onPayGdt(int money) {
        GdtStats.onPayAmount(context, money);
    }

    /**
     * Each tracker is initialised only when all its manifest values are present: non-empty
     * strings, and a nonzero id for Baidu. GdtStats is initialised separately for the "gdt" and
     * "wx" key pairs.
     */
    public void initThirdParties(Application application) {
        // init UC
        String ucAppId = MetaDataUtil.getString(application, "UC_APP_ID", "");
        String ucAppName = MetaDataUtil.getString(application, "UC_APP_NAME", "");
        if (!TextUtils.isEmpty(ucAppId) && !TextUtils.isEmpty(ucAppName)) {
            UcStats.init(application, ucAppId, ucAppName);
        }
        // init GDT
        String gdtUserActionSetId = MetaDataUtil.getString(application, "GDT_USER_ACTION_SET_ID", "");
        String gdtAppSecretKey = MetaDataUtil.getString(application, "GDT_APP_SECRET_KEY", "");
        if (!TextUtils.isEmpty(gdtUserActionSetId) && !TextUtils.isEmpty(gdtAppSecretKey)) {
            GdtStats.init(application, gdtUserActionSetId, gdtAppSecretKey, "gdt");
        }
        // init WX
        String wxUserActionSetId = MetaDataUtil.getString(application, "WX_USER_ACTION_SET_ID", "");
        String wxAppSecretKey = MetaDataUtil.getString(application, "WX_APP_SECRET_KEY", "");
        if (!TextUtils.isEmpty(wxUserActionSetId) && !TextUtils.isEmpty(wxAppSecretKey)) {
            GdtStats.init(application, wxUserActionSetId, wxAppSecretKey, "wx");
        }
        // init PDD
        String pddAppId = MetaDataUtil.getString(application, "PIN_DUO_DUO_APP_ID", "");
        String pddAppKey = MetaDataUtil.getString(application, "PIN_DUO_DUO_APP_KEY", "");
        if (!TextUtils.isEmpty(pddAppId) && !TextUtils.isEmpty(pddAppKey)) {
            PinduoduoStats.init(application, pddAppId, pddAppKey);
        }
        // init BAIDU
        long baiduSdkId = MetaDataUtil.getLong(application, "BAIDU_ACTION_SDK_ID", 0L);
        String baiduActionKey = MetaDataUtil.getString(application, "BAIDU_ACTION_SECRET_KEY", "");
        if (baiduSdkId != 0L && !TextUtils.isEmpty(baiduActionKey)) {
            BaiduStats.init(application, baiduSdkId, baiduActionKey);
        }
    }
    public void initChannelSdks(ZendaNixTjEventInfo ti) {
        // One try covers every step, so an exception from an earlier tracker skips all the ones
        // after it.
        try {
            // init TT
            String ttId = MetaDataUtil.getString(context, "TOU_TIAO_ID", "");
            if (!TextUtils.isEmpty(ttId)) {
                ToutiaoStats.init(context, ttId);
            }
            // init KS
            String ksAppId = MetaDataUtil.getString(context, "KUAI_SHOU_APP_ID", "");
            String ksAppName = MetaDataUtil.getString(context, "KUAI_SHOU_APP_NAME", "");
            if (!TextUtils.isEmpty(ksAppId) && !TextUtils.isEmpty(ksAppName)) {
                KuaishouStats.init(context, ksAppId, ksAppName);
            }
            // onLaunchApp for UC
            UcStats.onLaunchApp();
            // init HIO
            String hioAppId = MetaDataUtil.getString(context, "HIO_APP_ID", "");
            String hioSdkToken = MetaDataUtil.getString(context, "HIO_SDK_TOKEN", "");
            if (!TextUtils.isEmpty(hioAppId) && !TextUtils.isEmpty(hioSdkToken)) {
                HioStats.init(context, hioAppId, hioSdkToken);
            }
            // Baidu onStart
            BaiduStats.onPermissionResult(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // For GDT
    public void initGdtCustom(ZendaNixTjEventInfo eventInfo) {
        try {
            // Acts only on an event whose extension key is "third_gdt_init", taking the id and
            // secret from the event itself.
            if (eventInfo != null && "third_gdt_init".equals(eventInfo.getExtInfo().getKey())) {
                GdtStats.init(context, eventInfo.getGdtUserActionSetId(), eventInfo.getGdtAppSecretKey());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // oaid initialization
    private OaidInitializer oaidInitializer;
    /**
     * Starts the OAID lookup, and its callback stores the result and marks it finished. On first
     * start with no result yet, the calling thread sleeps for the full timeout in milliseconds,
     * for example 3000 blocks for three seconds, even if the result arrives sooner.
     */
    public void initOaid(long maxTimeOutForOaid) {
        try {
            oaidInitializer = new OaidInitializer(context, new OaidInitializer.OaidCallback() {
                @Override
                public void onResult(String msaOaid) {
                    DebugLog.debugLog("oaid:\n" + msaOaid);
                    TjEventManager.getInstance().setOaidFinished(true);
                    TjEventManager.getInstance().setMsaOAID(msaOaid);
                }
            });
            // Records whether the initializer reported OAID support. An exception in setup skips
            // this, leaving the flag at its previous value.
            boolean isSupportOAID = oaidInitializer.initSdk(context);
            TjEventManager.getInstance().setOaidSupported(isSupportOAID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // waitting for oaid on the first start
        DebugLog.debugLog("oaid finished:" + TjEventManager.getInstance().isOaidFinished());
        if (!TjEventManager.getInstance().isOaidFinished() && TjEventManager.getInstance().isFirstStartApp(context)) {
            try {
                long maxWaitting = maxTimeOutForOaid;
                DebugLog.debugLog("start waitting for oaid");
                Thread.sleep(maxWaitting);
                DebugLog.debugLog("end waitting for oaid");
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public int getEmulator() {
        return emulator;
    }

    public void setEmulator(int emulator) {
        this.emulator = emulator;
    }

    private JSONObject extJson;
    /**
     * Synchronized so a value set on one thread is seen by readers on another.
     */
    public synchronized void setExtJson(JSONObject ext) {
        this.extJson = ext;
    }
    public synchronized JSONObject getExtJson() {
        return this.extJson;
    }

    /**
     * Maps each save key to its upload attempt count; a missing key counts as zero.
     */
    private JSONObject repeatTimes = new JSONObject();
    /**
     * Attempts per round before a failed event's count is reset to zero; with 2, an event is
     * uploaded at most twice in a row.
     */
    private final int maxRepeatTimes = 2;

    /**
     * Builds a device_info event with no extension and returns the serialized request without
     * sending it.
     */
    public String buildDeviceInfoJson() {
        return TjFacade.buildRequest(buildEventInfo("device_info", null));
    }
}
