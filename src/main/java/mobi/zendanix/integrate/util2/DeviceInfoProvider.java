/*
 * Gathers a DeviceInfo2 snapshot from platform services. It reads the package id from manifest
 * meta-data, telephony identifiers gated on READ_PHONE_STATE and the API level, the Android ID,
 * carrier name, memory, connectivity, display size and the MAC of the wlan0 interface. The network
 * type is worked out in two passes: telephony and the proxy setting first, then the active
 * connection from ConnectivityManager, which can override the earlier value. Failures in any step
 * are swallowed, so a caller gets a partly filled object rather than an exception, and gets null
 * only for a null context.
 */
package mobi.zendanix.integrate.util2;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

import mobi.zendanix.sdk.util.MetaDataUtil;

public class DeviceInfoProvider {

    public static final String PACKAGE_ID_KEY = "ZENDANIX_PACKAGE_ID";

    public static DeviceInfo2 collectDeviceInfo(Context context) {
        if (context == null) {
            return null;
        }

        DeviceInfo2 info = new DeviceInfo2();

        try {
            // The package id is read from the meta-data entry named PACKAGE_ID_KEY, with 0 passed
            // as the default.
            int packageId = MetaDataUtil.getInt(context, PACKAGE_ID_KEY, 0);
            info.setPackageId(packageId);

            info.setPlatform(1);

            String strMac = getMacAddress();
            info.setMac(strMac);

            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                try {
                    // With the permission: below P the legacy identifiers and Build.SERIAL are
                    // read; on P exactly, Build.getSerial() replaces the SERIAL field; above P all
                    // three are stored as empty strings.
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED){
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                            info.setImei(telephonyManager.getDeviceId());
                            info.setImsi(telephonyManager.getSubscriberId());
                            info.setSerialNumber(android.os.Build.SERIAL);
                        }else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P){
                            info.setImei(telephonyManager.getDeviceId());
                            info.setImsi(telephonyManager.getSubscriberId());
                            info.setSerialNumber(android.os.Build.getSerial());
                        }else {
                            //android 10 取不到imei,imsi, serial不能用android.os.Build.SERIAL取
                            info.setImei("");
                            info.setImsi("");
                            info.setSerialNumber("");
                        }
                    }else {
                        info.setImei("");
                        info.setImsi("");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            //android 9 之后不能用android.os.Build.SERIAL取，所以视为获取不到serial
                            info.setSerialNumber("");
                        }else {
                            info.setSerialNumber(android.os.Build.SERIAL);
                        }
                    }
                } catch (Exception e) {
                    // Any failure here, such as a SecurityException from getSerial, sets all three
                    // identifiers to empty strings.
                    e.printStackTrace();
                    info.setImei("");
                    info.setImsi("");
                    info.setSerialNumber("");
                }

                // The Android ID and carrier name are read only when a TelephonyManager exists.
                String uid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                info.setAndroidId(uid);
                info.setCarrierName(telephonyManager.getNetworkOperatorName());

                // ---- 以下是网络类型 --------start
                int telephonyNetworkType;
                // getNetworkType can throw SecurityException without permission; -1 then falls to
                // the default branch and gives 5.
                try {
                    telephonyNetworkType = telephonyManager.getNetworkType();
                } catch (SecurityException e) {
                    // 无权限时视为未知网络类型
                    telephonyNetworkType = -1;
                }
                switch (telephonyNetworkType) {
                    // NETWORK_TYPE_UNKNOWN is grouped with the 2G types, so an unknown radio
                    // reports 2, while types not listed, such as LTE, report 5.
                    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        info.setNetworkType(2); // 2g
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                        info.setNetworkType(3); // 3g
                        break;

                    default:
                        // unknown
                        info.setNetworkType(5);
                        break;
                }

                // A non-null default proxy host overrides the radio class with 4.
                String proxyHost = Proxy.getDefaultHost();
                if (proxyHost != null) {
                    info.setNetworkType(4); // proxy
                }
                // ---- 以上是网络类型 --------end
            }
            info.setBrand(Build.BRAND);
            info.setModel(Build.MODEL);
            info.setOsVersion(Build.VERSION.SDK_INT);
            info.setOsVersionRelease(Build.VERSION.RELEASE);
            // totalMem is in bytes, and dividing by 1024*1024 gives MB: for example, 3221225472
            // bytes becomes "3072".
            info.setRam(String.valueOf(memoryInfo(context).totalMem / (1024 * 1024)));

            ConnectivityManager connect = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connect != null) {
                NetworkInfo networkInfo = connect.getActiveNetworkInfo();
                if (networkInfo != null) {

                    // A connected Wi-Fi network sets 1 and a known but disconnected network sets
                    // 0, overriding the telephony and proxy values. A connected non-Wi-Fi network
                    // keeps those values, and with no active network the earlier value stays. For
                    // example, on Wi-Fi behind a proxy with an LTE radio the value goes 5, then 4,
                    // then 1.
                    if (networkInfo != null
                            && networkInfo.isConnected()) {
                        // 已连接
                        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                            // wifi
                            info.setNetworkType(1);
                        }
                    } else {
                        // 无网络连接
                        info.setNetworkType(0);
                    }
                }
            }

            WindowManager manager = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            if (manager != null) {
                Display display = manager.getDefaultDisplay();
                info.setScreenWidth(display.getWidth());
                info.setScreenHeight(display.getHeight());
            }
        } catch (Exception e) {

        }
        return info;
    }

    /**
     * The memory still free for apps, in MB.
     */
    public static String getRamLeft(Context context) {
        return String.valueOf(memoryInfo(context).availMem / (1024 * 1024));
    }

    /**
     * Fills a fresh MemoryInfo from ActivityManager; used for both the RAM total and getRamLeft.
     */
    private static ActivityManager.MemoryInfo memoryInfo(Context context) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        return memoryInfo;
    }

    /**
     * Returns the hex MAC of the interface named wlan0 (matched case-insensitively), or the empty
     * string when that interface has no hardware address. It returns the fixed default when no
     * wlan0 exists or enumeration throws.
     */
    public static String getMacAddress() {
        final String defaultMac = "02:00:00:00:00:00";

        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // %02X prints each byte as two upper-case hex digits, with negative bytes in
                    // unsigned form: {0x0A, (byte) 0xBC} gives "0A:BC:" before the trailing colon
                    // is removed.
                    res1.append(String.format("%02X:", b));
                }

                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
        } catch (Exception e) {
            //do nothing
        }

        return defaultMac;
    }
}
