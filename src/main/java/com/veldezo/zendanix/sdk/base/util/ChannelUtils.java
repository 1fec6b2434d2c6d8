/*
 * Static helpers for a game SDK that settle the channel ("package") id, collect device and network
 * details, keep small encrypted values in files on external storage, and open links or web pages.
 * resolvePackageId weighs ids from the manifest, HumeSDK, the SDK's AppInfo and local storage,
 * reading through readLocalChannel and writing through saveChannelInfo. Both of those, and
 * readStoredAccount and deleteCacheFile, find their files through getStoragePath, whose directory
 * depends on a storage-mode value in LocalStorageMain. The link helpers go through openLink, which
 * routes either to WebActivity or to an external viewer with a clipboard fallback.
 */
package com.veldezo.zendanix.sdk.base.util;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.ServiceState;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.bytedance.hume.readapk.HumeSDK;
import com.veldezo.zendanix.sdk.base.activity.WebActivity;
import com.veldezo.zendanix.sdk.base.bean.DeviceInfo;
import com.veldezo.zendanix.sdk.base.cmd.BaseCommand;
import com.veldezo.zendanix.sdk.base.cmd.CmdSmsResult;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constant.Constants;
import com.veldezo.zendanix.sdk.base.crypto.CryptoUtil;
import com.veldezo.zendanix.sdk.base.http.LoadCallback;
import com.veldezo.zendanix.sdk.base.share.LocalStorageMain;
import com.veldezo.zendanix.sdk.base.share.UserInfoManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;

import mobi.zendanix.sdk.ZendaNixSDK;
import mobi.zendanix.sdk.app.AppInfo;
import mobi.zendanix.sdk.util.MetaDataUtil;
import mobi.zendanix.sdk.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members; the one piece of shared mutable state is filePath, which the static
 * initializer and getChannelFilePath both write.
 */
public class ChannelUtils {
    /**
     * Suffix under external storage for the channel file used when the storage mode is not 2.
     */
    private final static String filename = "/zendanix/ChannelInfo";
    /**
     * Suffix used instead of filename when the storage mode equals 2.
     */
    private final static String altChannelPath = "/chuanjians/ChannelInfo";
    /**
     * Starts empty and stays empty if external storage was not mounted when the class loaded;
     * getChannelFilePath then fills it on first use.
     */
    private static String filePath = "";
    static {
        // Runs once at class load, so a card mounted later is only picked up through the lazy fill
        // in getChannelFilePath.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + filename;
        }
    }

    /**
     * 通过反射读取华为设备当前数据卡的网络类型
     *
     * @param context 上下文环境
     * @return HWNetworkType any of TelephonyManager.NETWORK_TYPE_* as an int value
     */
    public static int getHwNetworkType(Context context) {

        // Only Android Q and later with READ_PHONE_STATE granted go further; every other path, and
        // any reflection failure, yields 0 (TelephonyManager.NETWORK_TYPE_UNKNOWN).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (PackageManager.PERMISSION_GRANTED == context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)) {
                try {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    ServiceState serviceState;
                    int subId = SubscriptionManager.getDefaultDataSubscriptionId();
                    // A negative id means there is no default data subscription, so the service
                    // state of the default subscription is used instead.
                    if (subId < 0) {
                        serviceState = telephonyManager.getServiceState();
                    } else {
                        // getServiceStateForSubscriber is not public API, so it is looked up with
                        // getDeclaredMethod and made accessible before the call.
                        Method getSSForSubMethod = TelephonyManager.class.getDeclaredMethod("getServiceStateForSubscriber", Integer.TYPE);
                        getSSForSubMethod.setAccessible(true);
                        serviceState = (ServiceState) getSSForSubMethod.invoke(telephonyManager, subId);
                    }

                    // getHwNetworkType exists only on vendor builds of ServiceState; elsewhere
                    // getMethod throws, and the catch below turns that into the 0 result.
                    Method getHwNetworkType = ServiceState.class.getMethod("getHwNetworkType");
                    getHwNetworkType.setAccessible(true);
                    Integer hwNetworkType = (Integer) getHwNetworkType.invoke(serviceState);

                    return hwNetworkType != null ? hwNetworkType : 0;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return 0;
    }

    /**
     * Picks the package id in this order: a nonzero AppInfo id wins; otherwise the manifest id
     * (replaced by the HumeSDK channel when that parses as an int) is weighed against the locally
     * saved id. Ids ending in "0000" count as base and ids ending in "900" as special. For
     * example, manifest 1000900 with no saved id is special, so it is returned and saved. Manifest
     * 120000 with no saved id is returned but not saved. Manifest 120000 with a saved 1002001
     * returns 1002001.
     */
    public static int resolvePackageId(Context context, boolean isSpawn) {
        // 清单包号，头条渠道号存在时优先使用
        int formXMLPackId = MetaDataUtil.getInt(context,
                Constants.GameKeys.packageIdKey, 0);
        String toutiao = HumeSDK.getChannel(context);
        String version = HumeSDK.getVersion();

        DebugLog.logDebug("-------channel------ > " + toutiao);
        DebugLog.logDebug("-------version------ > " + version);

        // A non-numeric HumeSDK channel throws in parseInt and is ignored, which leaves the
        // manifest value in place.
        if (!TextUtils.isEmpty(toutiao)) {
            try {
                formXMLPackId = Integer.parseInt(toutiao);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ZendaNixSDK sdk = ZendaNixSDK.getInstance(context);
        AppInfo appInfo = sdk.getAppInfo();

        int appInfoPackageId = 0;
        if (!TextUtils.isEmpty(appInfo.getPackageId())) {
            appInfoPackageId = CommonUtils.toInt(appInfo.getPackageId());
        }

        // 如果清单和头条包号都为零包，弹出包号为零提示
        if (formXMLPackId == 0) {
            ToastUtil.showToast(context, Constants.ResourceStrings.packageWarning);
        }

        // 如果ShouMengSDK写入包号不为零，返回ShouMengSDK包号，不为零号包时保存
        // 如果写入包号为零，清单包号不为零并且不为零号包或强更包，返回清单包号并保存清单包号
        //                         清单包号为零号包或者强更包
        //                                         本地包号不为零，返回本地包号
        //                                         本地包号为零返回清单包号，清单包号不为零号包时保存

        //如果清单和本地包号都为零，返回零包号
        if (appInfoPackageId != 0) {
            DebugLog.logDebug("ZendaNixSDK写入packid appInfoPackageId=" + appInfoPackageId);
            // Base ids are returned but never persisted, so they cannot overwrite a saved channel.
            if (!isBasePackageId(appInfoPackageId)) {
                saveChannelInfo(context, appInfoPackageId + "");
            }
            formXMLPackId = appInfoPackageId;
        } else {
            // 清单包号和本地包号取其一
            int temp = CommonUtils.toInt(readLocalChannel(context));
            if (formXMLPackId != 0) {
                // 清单包号不为零号包并且不为强更包
                if (!isSpecialPackageId(formXMLPackId)
                        && !isBasePackageId(formXMLPackId)) {
                    DebugLog.logDebug("清单包号不为零号包或者强更包");
                    saveChannelInfo(context, formXMLPackId + "");
                    DebugLog.logDebug("返回并保存清单包号 formXMLPackId = " + formXMLPackId);
                } else {// 清单包号为零号包或者强更包
                    DebugLog.logDebug("清单包号为零号包或者强更包");
                    // 本地包号不为零
                    if (temp != 0) {
                        DebugLog.logDebug("本地包号不为零，返回本地包号 temp = " + temp);
                        formXMLPackId = temp;
                    } else {// 采用清单包号
                        DebugLog.logDebug("本地包号为零");
                        // 清单包号不为零号包
                        if (!isBasePackageId(formXMLPackId)) {
                            DebugLog.logDebug("清单包号不为零号包，保存清单包号 formXMLPackId = "
                                    + formXMLPackId);
                            saveChannelInfo(context, formXMLPackId + "");
                        }
                        DebugLog.logDebug("返回清单包号 formXMLPackId = " + formXMLPackId);
                    }
                }
            } else if (temp != 0) {// 采用本地包号
                DebugLog.logDebug("ZendaNixSDK写入packid为零、清单包号为零、本地包号不为零，返回本地包号 temp = " + temp);
                formXMLPackId = temp;
            } else {
                DebugLog.logDebug("ZendaNixSDK写入packid为零、清单包号为零、本地包号为零，返回0");
                formXMLPackId = 0;
            }
        }
        return formXMLPackId;
    }

    /**
     * Returns null only for a null context. Otherwise every step sits inside one try block, so an
     * exception partway through returns a partly filled DeviceInfo. For example, a non-numeric
     * Constants.platformId leaves only the package id set.
     */
    public static DeviceInfo collectDeviceInfo(Context context) {
        if (context == null) {
            return null;
        }
        DeviceInfo deviceInfo = new DeviceInfo();
        try {
            deviceInfo.setPackageId(MetaDataUtil.getInt(context, "ZENDANIX_PACKAGE_ID", 0));
            deviceInfo.setPlatform(Integer.parseInt(Constants.platformId));
            // mac
            String mac = DeviceUtils.getMac();
            if (!TextUtils.isEmpty(mac)) {
                deviceInfo.setMac(mac);
            }

            // imei、imsi、serialNumber

            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (manager != null) {
                String imei = "";
                String imsi = "";
                String serialNumber = "";
                try {
                    // With the permission, versions below P read IMEI, IMSI and Build.SERIAL; P
                    // itself uses Build.getSerial(); later versions store empty strings for all
                    // three.
                    if (PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                            imei = manager.getDeviceId();
                            imsi = manager.getSubscriberId();
                            serialNumber = Build.SERIAL;
                        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
                            imei = manager.getDeviceId();
                            imsi = manager.getSubscriberId();
                            serialNumber = Build.getSerial();
                        } else {
                            imei = "";
                            imsi = "";
                            serialNumber = "";
                        }
                    } else {
                        imei = "";
                        imsi = "";
                        // Without the permission, Build.SERIAL is still read below P because that
                        // field needs no permission there.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                            serialNumber = Build.SERIAL;
                        } else {
                            serialNumber = "";
                        }
                    }
                    // The Android ID is set only inside this block, so it stays unset when no
                    // TelephonyManager is available.
                    String ANDROID_ID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                    deviceInfo.setAndroidId(ANDROID_ID);

                } catch (Exception e) {
                    e.printStackTrace();
                    imei = "";
                    imsi = "";
                    serialNumber = "";
                    String ANDROID_ID = "";
                    deviceInfo.setAndroidId(ANDROID_ID);
                }

                deviceInfo.setImei(imei);
                deviceInfo.setImsi(imsi);
                deviceInfo.setSerialNumber(serialNumber);

                // getNetworkType can throw SecurityException without phone permission; the -1 it
                // is replaced with matches no case and lands in default, giving 5.
                int networkType;
                try {
                    networkType = manager.getNetworkType();
                } catch (SecurityException e) {
                    // 无权限时视为未知网络类型
                    networkType = -1;
                }
                switch (networkType) {
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        deviceInfo.setNetworkType(2);
                        break;
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        deviceInfo.setNetworkType(3);
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        // 华为设备在5G下可能报告为LTE，需读取其实际网络类型
                        if ("HUAWEI".equals(NotchPhoneUtils.getDeviceBrand()) && TelephonyManager.NETWORK_TYPE_NR == getHwNetworkType(context)) {
                            deviceInfo.setNetworkType(7);
                        } else {
                            deviceInfo.setNetworkType(6);
                        }
                        break;
                    case TelephonyManager.NETWORK_TYPE_NR:
                        deviceInfo.setNetworkType(7);
                        break;
                    default:
                        deviceInfo.setNetworkType(5);
                }

                // A non-null default proxy host replaces the cellular code chosen above with 4.
                String proxyHost = Proxy.getDefaultHost();
                if (proxyHost != null) {
                    deviceInfo.setNetworkType(4);
                }
            }

            deviceInfo.setModel(Build.MODEL);
            deviceInfo.setOsVersion(Build.VERSION.SDK_INT);

            ConnectivityManager conManager;
            conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // This runs after the telephony mapping and overrides it: no active or connected
            // network gives 0 and Wi-Fi gives 1. For example, a phone on LTE with Wi-Fi active
            // first gets 6, then 1. Other connection types keep the telephony or proxy value.
            if (conManager != null) {
                NetworkInfo info = conManager.getActiveNetworkInfo();
                if (info == null || !info.isConnected()) {
                    deviceInfo.setNetworkType(0);
                } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    deviceInfo.setNetworkType(1);
                }
            }


            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

            if (wm != null) {
                Display display = wm.getDefaultDisplay();
                deviceInfo.setScreenWidth(display.getWidth());
                deviceInfo.setScreenHeight(display.getHeight());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return deviceInfo;
    }

    /**
     * Returns the alternate path when the stored storage mode is 2 (default 1), otherwise
     * filePath, filling it first if the static initializer left it empty.
     */
    private static String getChannelFilePath(Context context) {
        LocalStorageMain localStorageMain = LocalStorageMain.getInstance(context);
        int storageOption = localStorageMain.getInt(Constants.StorageKeys.storageModeKey, 1);
        String storageBasePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        if (StringUtil.isEmpty(filePath)) {
            filePath = storageBasePath + filename;
        }
        String path = storageOption == 2 ? storageBasePath + altChannelPath : filePath;
        return path;
    }

    /**
     * 获取存储路径 sd卡已挂载时返回sd卡下的路径，否则返回null
     */
    public static String getStoragePath(Context context, String fileName) {
        String name = null;
        try {
            boolean sdcardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
            String gameId = context.getPackageName();
            if (sdcardExist) {
                File sdcardDir = Environment.getExternalStorageDirectory();
                LocalStorageMain localStorageMain = LocalStorageMain.getInstance(context);
                int storageOption = localStorageMain.getInt(Constants.StorageKeys.storageModeKey, 1);
                String sdPath = storageOption == 2 ? sdcardDir.getAbsolutePath() + "/chuanjians/" + gameId + "/"
                        : sdcardDir.getAbsolutePath() + "/zendanix/" + gameId + "/";
                name = sdPath + fileName;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }

    public static JSONObject fillJsonParams(Context context, JSONObject jsonObject, String deviceID, String userId,
                                            String tokenId, String platformId, String cpid, String cpName, String channelId) {
        // The passed object is filled in place and returned; null comes back for a null object or
        // when a put throws JSONException.
        if (jsonObject == null) {
            return null;
        }

        try {
            jsonObject.put(Constants.DeviceKeys.clientIdKey, userId);
            jsonObject.put(Constants.DeviceKeys.deviceIdKey, tokenId);
            jsonObject.put(Constants.DeviceKeys.phoneKey, cpid);
            jsonObject.put(Constants.DeviceKeys.emailKey, platformId);
            jsonObject.put(Constants.DeviceKeys.titleKey, deviceID);
            jsonObject.put(Constants.DeviceKeys.appVersionKey, channelId);
            jsonObject.put(Constants.DeviceKeys.sdkVersionKey, cpName);
            // The open id always comes from the stored user info, not from the arguments.
            jsonObject.put(Constants.DeviceKeys.openIdKey, UserInfoManager.getUserInfo(context).getOpenId());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return jsonObject;
    }

    public static void sendSmsCode(Context context, int isProxy, int service, String loginAccount, String coreUser, String sessionId, String phone, String verifyImageCode, LoadCallback<CmdSmsResult.Results> callback, String tag) {
        // Same request as sendSmsRequest with an empty isCheckUpdateApp value.
        sendSmsRequest(context, isProxy, service, loginAccount, coreUser, sessionId, phone, verifyImageCode, "", callback, tag);
    }

    public static void sendSmsRequest(Context context, int isProxy, int service, String loginAccount, String coreUser, String sessionId, String phone, String verifyImageCode, String isCheckUpdateApp, LoadCallback<CmdSmsResult.Results> callback, String tag) {
        CmdSmsResult.Params params = new CmdSmsResult.Params();
        // The shared common parameters are copied first, so the SMS-specific fields assigned after
        // this line overwrite any copied field with the same name.
        CommonUtils.copyFields(CommonParams.create(context), params);
        // The int arguments are sent as decimal strings.
        params.isProxy = isProxy + "";
        params.service = service + "";
        params.sessionId = sessionId;
        params.coreUser = coreUser;
        params.phone = phone;
        params.loginAccount = loginAccount;
        params.verifyImageCode = verifyImageCode;
        params.isCheckUpdateApp = isCheckUpdateApp;

        BaseCommand<CmdSmsResult.Params, CmdSmsResult.Results> smsResult = new CmdSmsResult();
        smsResult.setShowLoading(true);
        smsResult.setLoadingContent("请求中...");
        smsResult.setTag(tag);
        // The command shows a loading indicator while it runs, and the result is delivered to
        // callback.
        smsResult.execute(context, params, callback);

    }

    public static void startActivitySafely(Context context, Intent intent) {
        if (context != null) {
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an Activity. setFlags replaces any flags already on the intent.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    public static void openWebPage(Context context, String title, String url,
                                   String fee, boolean isAutoFinish) {
        // Without a network nothing happens and nothing tells the caller.
        if (DeviceUtils.isNetworkAvailable(context)) {
            DebugLog.logInfo("网页地址：" + url);
            final Intent intent = new Intent();
            intent.putExtra(Constants.IntentExtras.TITLE, title);
            intent.putExtra(Constants.IntentExtras.URL, url);
            intent.putExtra(Constants.IntentExtras.SUBTITLE, fee);
            // The isAutoFinish argument is sent under the PORTRAIT extra key.
            intent.putExtra(Constants.IntentExtras.PORTRAIT, isAutoFinish);
            intent.setClass(context, WebActivity.class);
            startActivitySafely(context, intent);
        }
    }

    private static boolean isSpecialPackageId(int packageId) {
        // Checks the decimal text, so 1000900 and 900 both match, while 0 does not.
        String tmpStr = "" + packageId;
        return tmpStr.endsWith("900");
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean isInstalled = false;
        PackageManager packageManager = context.getPackageManager();
        // Scans every installed package and compares names case-insensitively, stopping at the
        // first match.
        List<PackageInfo> packInfos = packageManager.getInstalledPackages(0);
        for (int i = 0; i < packInfos.size(); i++) {
            String packName = packInfos.get(i).packageName;
            if (packName.equalsIgnoreCase(packageName)) {
                isInstalled = true;
                break;
            }
        }
        return isInstalled;
    }

    /**
     * 打开SDK内链接
     */
    public static boolean openLink(Context context, String link, boolean isPortrait) {
        boolean isOpenEnter = false;
        if (link != null) {
            DebugLog.logInfo("sdk内部链接=" + link);
            // http, https and ftp links open only when their query has web_type set to "h5game"
            // (direct WebActivity start) or "common" (network-checked start with the new-task flag
            // handling). Any other web link returns false and opens nothing.
            if (link.startsWith("https://") || link.startsWith("http://")
                    || link.startsWith("ftp://")) {
                if ((Uri.parse(link)).getEncodedQuery() != null) {
                    String web_type = (Uri.parse(link)).getQueryParameter("web_type");
                    if (web_type != null && web_type.equals("h5game")) {
                        openWebPageDirect(context, "加载中...", link, "", isPortrait);
                        isOpenEnter = true;
                    } else if (web_type != null && web_type.equals("common")) {
                        openWebPage(context, "加载中...", link, "", isPortrait);
                        isOpenEnter = true;
                    }
                }
            } else {
                openUrlOrCopy(context, link);
                isOpenEnter = true;
            }
        }
        return isOpenEnter;
    }

    public static String[] readStoredAccount(Context context) {
        String[] acc = new String[2];
        BufferedReader br = null;
        String tmpStr = "";
        FileReader fr = null;
        File fp = null;
        try {
            try {
                // getStoragePath may return null, in which case new File throws; the outer catch
                // then deletes nothing and returns an empty pair.
                fp = new File(getStoragePath(context, "sm_ap"));
                if (!fp.exists()) {
                    acc[0] = "";
                    acc[1] = "";
                    return acc;
                }
                fr = new FileReader(fp);
                br = new BufferedReader(fr);
                if (fp.exists()) {
                    tmpStr = "";
                    String tmp;
                    // Lines are joined with no separator before the text is split on ';'.
                    while ((tmp = br.readLine()) != null) {
                        tmpStr += tmp;
                    }
                    acc = tmpStr.split(";");
                    // Exactly two parts are required. "a;b;c" is rejected, and so is "a;", because
                    // split drops trailing empty strings and leaves one part; both cases return
                    // two empty strings.
                    if (acc == null || acc.length != 2) {
                        acc = new String[]{"", ""};

                    } else {
                        // Both halves are decrypted with the same fixed key. A decrypt failure
                        // lands in the catch, which deletes the stored file so a bad file is not
                        // read again.
                        acc[0] = CryptoUtil.decrypt("YOUR_LOCAL_STORAGE_KEY", acc[0]);
                        acc[1] = CryptoUtil.decrypt("YOUR_LOCAL_STORAGE_KEY", acc[1]);
                    }
                    return acc;
                } else {
                    return acc;
                }
            } catch (Exception e) {
                e.printStackTrace();
                ChannelUtils.deleteCacheFile(context, "sm_ap");
                acc = new String[]{"", ""};
                return acc;
            }
        } finally {
            try {
                if (fr != null) {
                    fr.close();
                }
                if (br != null) {
                    br.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static String readLocalChannel(Context context) {

        BufferedReader br = null;
        String tmpStr = "";
        FileReader fr = null;
        File fp = null;
        try {
            try {
                fp = new File(getStoragePath(context, "sm_channel"));
                // A missing file or a null path makes this line throw, and the catch leaves tmpStr
                // empty so the cache lookup below runs.
                fr = new FileReader(fp);
                br = new BufferedReader(fr);
                if (fp.exists()) {
                    tmpStr = "";
                    String tmp;
                    while ((tmp = br.readLine()) != null) {
                        tmpStr += tmp;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                tmpStr = "";
            }
        } finally {
            try {
                if (fr != null) {
                    fr.close();
                }
                if (br != null) {
                    br.close();
                }
            } catch (IOException e) {
            }
        }
        // The file is tried first and the cache second. Only when both are empty does the method
        // return "0", the value resolvePackageId treats as no saved id.
        if (TextUtils.isEmpty(tmpStr)) {
            // 如果本地数据为空，则从Cache中寻找渠道号
            tmpStr = CacheUtil.getString(context, Constants.StorageKeys.channelKey);
            if (TextUtils.isEmpty(tmpStr)) {
                return "0";
            }
        }
        try {

            // Both the file text and the cached value are stored encrypted with the same key, so
            // one decrypt serves both sources.
            tmpStr = CryptoUtil.decrypt("YOUR_LOCAL_STORAGE_KEY",
                    tmpStr);
        } catch (Exception e) {
            e.printStackTrace();

            // A value that cannot be decrypted causes the file to be deleted and an empty string
            // to be returned, not "0".
            ChannelUtils.deleteCacheFile(context,
                    "sm_channel");
            return "";
        }
        return tmpStr;
    }

    // 无法使用浏览器打开网址，则自动复制链接
    public static void openUrlOrCopy(Context context, String link) {
        try {
            Uri uri = Uri.parse(link);
            Intent i = new Intent(Intent.ACTION_VIEW, uri);
            // When no activity can handle the URI, startActivity throws and the link is copied to
            // the clipboard with a toast instead.
            startActivitySafely(context, i);
        } catch (Exception e) {
            e.printStackTrace();
            // 将目标链接输出到剪贴板
            ClipboardManager clip = (ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("text", link);
            clip.setPrimaryClip(clipData);
            ToastUtil.showToast(context, "无法进入，请使用浏览器打开链接，链接已复制");
        }
    }

    /**
     * Starts on the given context directly, so unlike openWebPage it adds no new-task flag for
     * non-Activity contexts.
     */
    private static void openWebPageDirect(Context context, String title, String url, String fee, boolean isPortrait) {
        if (DeviceUtils.isNetworkAvailable(context)) {
            DebugLog.logInfo("网页地址：" + url);
            final Intent intent = new Intent();
            intent.putExtra(Constants.IntentExtras.TITLE, title);
            intent.putExtra(Constants.IntentExtras.URL, url);
            intent.putExtra(Constants.IntentExtras.SUBTITLE, fee);
            intent.putExtra(Constants.IntentExtras.PORTRAIT, isPortrait);
            intent.setClass(context, WebActivity.class);
            context.startActivity(intent);
        }
    }

    private static boolean isBasePackageId(int packaid) {
        // Matches ids whose decimal text ends in four zeros, such as 120000. 0 becomes "0" and is
        // not a base id.
        String tmpStr = Integer.toString(packaid);
        return tmpStr.endsWith("0000");
    }

    /**
     * 判断{@code functionId}功能是否可用
     *
     * @return true 表示可用
     */
    public static boolean isFunctionEnabled(Context context, String functionId) {
        try {
            boolean isEnabled = false;
            // The config file is decoded and parsed as a JSON array of objects. A function is
            // enabled when any object's "id" equals functionId; a missing file, a parse error or a
            // non-object entry ends in the catch and returns false.
            String config = CryptoUtil.decodeText(FileUtil.readFile(context, "function.config"));
            JSONArray jsonArray = new JSONArray(config);
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    String id = jsonObject.optString("id");
                    if (functionId.equals(id)) {
                        isEnabled = true;
                        break;
                    }
                }
            } else {
                isEnabled = false;
            }
            return isEnabled;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    //持久化保存渠道号
    private static void saveChannelInfo(final Context context, final String channelId) {
        saveChannel(context, channelId);
    }

    /**
     * Writes the encrypted channel to the storage file and, separately, to the cache. The return
     * value reflects only the file write, and the cache is still updated when the storage path is
     * null or the file write fails.
     */
    public static boolean saveChannel(final Context context, final String channel) {
        boolean temp = false;
        try {
            String storagePath = getStoragePath(context, "sm_channel");
            if (storagePath != null) {
                temp = FileUtil.writeFile(storagePath, CryptoUtil.encrypt("YOUR_LOCAL_STORAGE_KEY", channel));
            } else {
                DebugLog.logDebug("the path is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
            temp = false;
        }
        try {
            CacheUtil.putString(context, Constants.StorageKeys.channelKey, CryptoUtil.encrypt("YOUR_LOCAL_STORAGE_KEY", channel));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp;
    }

    public static void deleteCacheFile(Context mContext, String fileName) {
        try {
            String pathString = null;
            // Nothing is deleted when external storage is unavailable, and failures are only
            // logged.
            if (getStoragePath(mContext, fileName) != null) {
                pathString = getStoragePath(mContext, fileName);
                File fileParent = new File(pathString);
                pathString = fileParent.getAbsolutePath();
                if (fileParent.exists()) {
                    fileParent.delete();
                    DebugLog.logDebug("delete file successful : " + pathString);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads from the ChannelInfo path chosen by the storage mode, not from the sm_channel file,
     * and returns the text as read, without decryption.
     */
    public static String getChannel(Context context) {
        String path = getChannelFilePath(context);
        return FileUtil.readFileText(path);
    }

}
