/*
 * Holds device, channel and package details as a plain mutable bean: every field has a getter and
 * a setter and nothing else. Setters store exactly what they are given, with no validation or
 * normalisation, so any null or empty value passes straight through to whoever reads it. String
 * fields stay null and the int fields os, screenHeight and screenWidth stay 0 until set. There is
 * no equals, hashCode or toString, so two instances compare by identity only.
 */
package com.veldezo.zendanix.sdk.game.device;

public class DeviceParams {

    /**
     * Each string field stays null until its setter runs; readers must handle null for any value
     * that was never collected.
     */
    private String androidId;// 设备id
    private String brand;// 品牌
    private String channelId;//  渠道ID
    private String channelVer;// 渠道版本
    private String deviceCode;// 设备编码
    private String deviceKey ;// 唯一默认设备码
    private String deviceType ;// 设备类型
    private String gameId;// 游戏id
    /**
     * imei, imsi, mac, msaOaid and serialNumber carry no comment of their own, and the class
     * places no format rule on them.
     */
    private String imei;
    private String imsi;
    private String mac;
    private String msaOaid;
    /**
     * Stored as an int code, not as a name; an unset os reads as 0.
     */
    private int os ;// 操作系统类型
    private String osVersion ;// 系统版本
    private String packageId;// 包ID
    private String packageName ;// 包名
    /**
     * Screen height and width are plain ints with no unit conversion here; both read 0 until set.
     */
    private int screenHeight;
    private int screenWidth;
    private String serialNumber;

    /**
     * No-arg constructor, so instances are built empty and then filled field by field through the
     * setters.
     */
    public DeviceParams() {
    }


    /**
     * Getters return the stored reference directly, with no defaulting, so an unset field comes
     * back as null.
     */
    public String getAndroidId() {
        return androidId;
    }

    public String getBrand() {
        return brand;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelVer() {
        return channelVer;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public String getDeviceKey() {
        return deviceKey;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getGameId() {
        return gameId;
    }

    public String getImei() {
        return imei;
    }

    public String getImsi() {
        return imsi;
    }

    public String getMac() {
        return mac;
    }

    public String getMsaOaid() {
        return msaOaid;
    }

    public int getOs() {
        return os;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    /**
     * Setters accept null and overwrite any earlier value; the last call wins.
     */
    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelVer(String channelVer) {
        this.channelVer = channelVer;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setDeviceKey(String deviceKey) {
        this.deviceKey = deviceKey;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMsaOaid(String msaOaid) {
        this.msaOaid = msaOaid;
    }

    public void setOs(int os) {
        this.os = os;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }


}
