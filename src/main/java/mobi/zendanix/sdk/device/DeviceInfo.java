package mobi.zendanix.sdk.device;

import mobi.zendanix.integrate.util2.DeviceInfo2;

/**
 * The device description that DeviceInfoCollector fills: DeviceInfo2 and the Wi-Fi and
 * hardware marks.
 */
public class DeviceInfo extends DeviceInfo2 {
    private String wifiSsid;
    private String wifiBssid;
    private String deviceId;
    private String fingerPrint;

    public void setWifiSsid(String wifiSsid) {
        this.wifiSsid = wifiSsid;
    }

    public void setWifiBssid(String wifiBssid) {
        this.wifiBssid = wifiBssid;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setFingerPrint(String fingerPrint) {
        this.fingerPrint = fingerPrint;
    }
}
