package com.veldezo.zendanix.sdk.base.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.veldezo.zendanix.sdk.base.constants.Constants2.StorageKeys;
import com.veldezo.zendanix.sdk.base.view.SdkNormalWebView;

import java.net.NetworkInterface;
import java.util.Collections;

public class DeviceUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 0：无网络，1：WIFI，2：移动网络，3：其他
     */
    public static int getNetworkType(Context context) {
        return SdkNormalWebView.getNetworkType(context);
    }

    /**
     * wlan0的MAC地址，取不到时返回空串
     */
    public static String getMac() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] bytes = nif.getHardwareAddress();
                if (!"wlan0".equalsIgnoreCase(nif.getName()) || bytes == null) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : bytes) {
                    sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02X", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            DebugLog.logError(e);
        }
        return "";
    }

    /**
     * 屏幕真实尺寸（含虚拟按键区域）：横屏取宽，竖屏取高
     */
    public static int getScreenSize(Activity activity, boolean landscape) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        return landscape ? dm.widthPixels : dm.heightPixels;
    }

    /**
     * 服务器下发的可疑设备标识，本地未保存过时才保存
     */
    public static void saveIfEmpty(Context context, String doubtableId) {
        if (!TextUtils.isEmpty(doubtableId)
                && TextUtils.isEmpty(CacheUtil.getSharedString(context, StorageKeys.doubtableIdKey))) {
            CacheUtil.putSharedString(context, StorageKeys.doubtableIdKey, doubtableId);
        }
    }
}
