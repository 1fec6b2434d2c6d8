/*
 * Gathers identifiers, network state, hardware and screen size for the running device into one
 * DeviceInfo, and also answers simple connectivity and installed-package questions. getDeviceInfo
 * drives the collection. Each system-service lookup sits in its own try block, so a failure in one
 * step is logged and the other fields are still filled. The network type is written by successive
 * steps, and later steps overwrite earlier ones. The device id hashes the MAC, IMEI and IMSI
 * strings gathered along the way, and the fingerprint hashes the contents of two /proc files read
 * by getFingerPrint.
 */
package mobi.zendanix.sdk.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import mobi.zendanix.sdk.util.Hash;
import mobi.zendanix.sdk.util.Logger;
import mobi.zendanix.sdk.util.StringUtil;

/**
 * 设备信息collector
 *
 */
@SuppressLint("HardwareIds")
public class DeviceInfoCollector {

    /**
     * Copies MAC, SSID and BSSID from the current connection info into deviceInfo and returns the
     * MAC. When the manager gives no connection info, nothing is set and null is returned, which
     * the caller stores in place of its empty default.
     */
    private static String loadWifiInfo(DeviceInfo deviceInfo, WifiManager wifiManager) {
        String wifiMacStr = null;
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (null != wifiInfo) {
            wifiMacStr = wifiInfo.getMacAddress();
            deviceInfo.setMac(wifiMacStr);
            deviceInfo.setWifiSsid(wifiInfo.getSSID());
            deviceInfo.setWifiBssid(wifiInfo.getBSSID());
        }
        return wifiMacStr;
    }

    /**
     * 获取设备信息.
     *
     * @param context context
     * @return 设备信息
     */
    public static DeviceInfo getDeviceInfo(Context context) {
        // Returns null for a null context; otherwise returns a DeviceInfo, with any field whose
        // step failed left at its default.
        if (context == null) return null;
        // These three start empty so the device id hash has defined inputs when a service is
        // missing; a step that succeeds may replace them with null, which string concatenation
        // later writes as the text null.
        String macStr = "";
        String imeiStr = "";
        String imsi = "";
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setPlatform(1);
        // AndroidID
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        deviceInfo.setAndroidId(androidId);

        // MAC
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                // When Wi-Fi is off it is switched on only for the read and switched off again, so
                // on the normal path the radio ends in its previous state.
                if (wifiManager.isWifiEnabled()) {
                    macStr = loadWifiInfo(deviceInfo, wifiManager);
                } else {
                    wifiManager.setWifiEnabled(true);
                    macStr = loadWifiInfo(deviceInfo, wifiManager);
                    wifiManager.setWifiEnabled(false);
                }
            }
        } catch (Exception e) {
            Logger.e(e);
            e.printStackTrace();
        }

        // IMEI IMSI & NetworkType
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                imeiStr = telephonyManager.getDeviceId();
                deviceInfo.setImei(imeiStr);
                imsi = telephonyManager.getSubscriberId();
                deviceInfo.setImsi(imsi);
                // Cellular radio types are grouped into codes 2 and 3, with 5 for any type not
                // listed; these values may be replaced by the steps below.
                int networkType = telephonyManager.getNetworkType();
                switch (networkType) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                        deviceInfo.setNetworkType(2);
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                        deviceInfo.setNetworkType(3);
                        break;
                    default:
                        deviceInfo.setNetworkType(5);
                        break;
                }
                // A non-null default proxy host replaces whatever cellular code was just chosen
                // with 4.
                String host = Proxy.getDefaultHost();
                if(host!=null){
                    deviceInfo.setNetworkType(4);
                }
            }
        } catch (Exception e) {
            Logger.e(e);
            e.printStackTrace();
        }

        // WIFI
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                // Runs after the telephony block, so an active Wi-Fi connection overrides codes 2
                // to 5 with 1, the proxy case included. For example, a phone reporting HSPA with
                // no proxy gets 3 above, then 1 here if Wi-Fi is the active network.
                if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    deviceInfo.setNetworkType(1);
                }
            }
        } catch (Exception e) {
            Logger.e(e);
            e.printStackTrace();
        }

        deviceInfo.setBrand(Build.BRAND);
        deviceInfo.setModel(Build.MODEL);
        deviceInfo.setOsVersion(Build.VERSION.SDK_INT);

        // Screen Metrics
        try {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                // getSize fills the Point with the default display's width and height in pixels.
                Display display = windowManager.getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                deviceInfo.setScreenWidth(size.x);
                deviceInfo.setScreenHeight(size.y);
            }
        } catch (Exception e) {
            Logger.e(e);
            e.printStackTrace();
        }

        // Hashes the three strings joined with no separator and lowercases the result; if the hash
        // returns null, the id becomes the empty string rather than null.
        String deviceId = Hash.MD5(macStr + imeiStr + imsi);
        if (deviceId != null) {
            deviceId = deviceId.toLowerCase();
        } else {
            deviceId = "";
        }
        deviceInfo.setDeviceId(deviceId);
        // Recomputed on every call by running two processes; see getFingerPrint.
        deviceInfo.setFingerPrint(getFingerPrint());

        return deviceInfo;
    }

    /**
     * 判断WIFI或移动网络是否已连接
     *
     * @return true or false
     */
    public static boolean isWifiOrMobileConnected(Context context) {
        // Wi-Fi is checked first, and the mobile network only when Wi-Fi is not connected. Any
        // state other than CONNECTED, or a missing manager or NetworkInfo, counts as offline.
        boolean isOnline = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo information = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (information != null) {
                NetworkInfo.State state = information.getState();
                if (NetworkInfo.State.CONNECTED == state) {
                    isOnline = true;
                }
            }
            if (!isOnline) {
                information = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (information != null) {
                    NetworkInfo.State state = information.getState();
                    if (NetworkInfo.State.CONNECTED == state) {
                        isOnline = true;
                    }
                }
            }
        }
        return isOnline;
    }

    /**
     * 判断WIFI是否已连接
     *
     * @return true or false
     */
    public static boolean isWifiConnected(Context context) {
        boolean isOnline = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State state = null;
        if (connectivityManager != null) {
            NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifiNetInfo != null) {
                state = wifiNetInfo.getState();
            }
        }
        // state stays null when the manager or the Wi-Fi NetworkInfo is missing, and null never
        // equals CONNECTED, so those cases return false.
        if (NetworkInfo.State.CONNECTED == state) {
            isOnline = true;
        }
        return isOnline;
    }

    /**
     * check package installed
     *
     * @param packageName package
     * @return true or false
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        // Names that StringUtil.isEmpty reports as empty return false without querying the package
        // manager.
        if (StringUtil.isEmpty(packageName)) {
            return false;
        }
        // Linear scan over every installed package with no extra flags; null entries are skipped
        // and names are compared exactly, case included.
        List<PackageInfo> packInfos = context.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packInfos.size(); i++) {
            PackageInfo pckInfo = packInfos.get(i);
            if (pckInfo != null && pckInfo.packageName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a hardware fingerprint by joining every line of /proc/cpuinfo and then /proc/devices
     * with no separators and hashing the result. Returns the lowercased hash, the empty string if
     * an IOException occurs, or null if the hash itself returns null.
     */
    private static String getFingerPrint() {
        BufferedReader readerCpuInfo = null, readerDevices = null;
        String finger = "";
        Process process = null;
        try {
            StringBuilder deviceInfo = new StringBuilder(1024);
            String cpuInfo, deviceStr, line;
            process = Runtime.getRuntime().exec("cat /proc/cpuinfo");
            readerCpuInfo = new BufferedReader(new InputStreamReader(process.getInputStream()));
            while ((cpuInfo = readerCpuInfo.readLine()) != null) {
                deviceInfo.append(cpuInfo);
            }
            // The first process is destroyed before the second is started, so the finally block
            // only has to destroy the one still referenced.
            process.destroy();
            process = Runtime.getRuntime().exec("cat /proc/devices");
            readerDevices = new BufferedReader(new InputStreamReader(process.getInputStream()));
            while ((deviceStr = readerDevices.readLine()) != null) {
                deviceInfo.append(deviceStr);
            }
            line = deviceInfo.toString();
            finger = Hash.MD5(line);
            if (finger != null) {
                finger = finger.toLowerCase();
            }
        } catch (IOException e) {
            Logger.e(e);
            e.printStackTrace();
        } finally {
            // Closes whichever readers were opened and the last process, whether reading finished
            // or stopped on an exception.
            try {
                if (readerCpuInfo != null) {
                    readerCpuInfo.close();
                }
                if (readerDevices != null) {
                    readerDevices.close();
                }
                if (process != null) {
                    process.destroy();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return finger;
    }

}
