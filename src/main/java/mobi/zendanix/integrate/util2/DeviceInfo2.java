/*
 * Holds one device report as plain fields with getters and setters and serialises it to a JSON
 * string with toJson. Values only come in from outside: DeviceInfoProvider.collectDeviceInfo sets
 * the device fields, but not gameId, channelId, the channel parameters or uuid. toJson writes
 * nineteen of the fields; brand, ram, carrierName and osVersionRelease are stored but left out of
 * the JSON.
 */
package mobi.zendanix.integrate.util2;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo2 {

    /**
     * Int fields are 0 until set, and toJson writes that 0.
     */
    private int gameId;
    private int packageId;
    /**
     * collectDeviceInfo always sets 1 here.
     */
    private int platform;
    private int osVersion;
    /**
     * Codes as assigned by collectDeviceInfo: 0 not connected, 1 Wi-Fi, 2 and 3 for the mobile
     * classes it maps, 4 when a proxy is set, 5 for any other type.
     */
    private int networkType;
    /**
     * Screen width and height in pixels, taken from the default display.
     */
    private int screenWidth;
    private int screenHeight;

    /**
     * String fields stay null until set. JSONObject.put with a null value removes the key, so
     * unset strings are absent from toJson's output rather than written as null.
     */
    private String mac;
    private String imei;
    private String imsi;
    private String model;
    private String channelId;
    private String channelParam1;
    private String channelParam2;
    private String channelParam3;
    private String channelParam4;
    private String serialNumber;
    private String androidId;
    private String uuid;
    private String brand;
    /**
     * Total memory in megabytes as text, as set by collectDeviceInfo.
     */
    private String ram;
    private String carrierName;
    private String osVersionRelease;

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public int getPackageId() {
        return packageId;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(int osVersion) {
        this.osVersion = osVersion;
    }

    public int getNetworkType() {
        return networkType;
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelParam1() {
        return channelParam1;
    }

    public void setChannelParam1(String channelParam1) {
        this.channelParam1 = channelParam1;
    }

    public String getChannelParam2() {
        return channelParam2;
    }

    public void setChannelParam2(String channelParam2) {
        this.channelParam2 = channelParam2;
    }

    public String getChannelParam3() {
        return channelParam3;
    }

    public void setChannelParam3(String channelParam3) {
        this.channelParam3 = channelParam3;
    }

    public String getChannelParam4() {
        return channelParam4;
    }

    public void setChannelParam4(String channelParam4) {
        this.channelParam4 = channelParam4;
    }

    public String toJson() {
        JSONObject jso = new JSONObject();

        // A JSONException is swallowed, so the keys put before it stay in the object and the rest
        // are missing.
        try {
            jso.put("gameId", this.gameId);
            jso.put("packageId", this.packageId);
            jso.put("platform", this.platform);
            jso.put("mac", this.mac);
            jso.put("imei", this.imei);
            jso.put("imsi", this.imsi);
            jso.put("model", this.model);
            jso.put("osVersion", this.osVersion);
            jso.put("networkType", this.networkType);
            jso.put("screenWidth", this.screenWidth);
            jso.put("screenHeight", this.screenHeight);
            jso.put("channelId", this.channelId);
            jso.put("channelParam1", this.channelParam1);
            jso.put("channelParam2", this.channelParam2);
            jso.put("channelParam3", this.channelParam3);
            jso.put("channelParam4", this.channelParam4);
            jso.put("androidId", this.androidId);
            jso.put("serialNumber", this.serialNumber);
            jso.put("uuid",this.uuid);
        } catch (JSONException e) {

        }

        // Logged only when DebugLog.debugEnabled is true.
        DebugLog.debug("deviceInfo to json=" + jso.toString());
        return jso.toString();
    }

    public String getAndroidId() {
        return androidId;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getRam() {
        return ram;
    }

    public void setRam(String ram) {
        this.ram = ram;
    }

    public String getCarrierName() {
        return carrierName;
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }

    public String getOsVersionRelease() {
        return osVersionRelease;
    }

    public void setOsVersionRelease(String osVersionRelease) {
        this.osVersionRelease = osVersionRelease;
    }
}
