/*
 * A serializable bean that carries game, channel and package identifiers together with device
 * properties such as model, hardware identifiers, OS version, network type and screen size. It has
 * no logic of its own. Each getter returns exactly what its setter last stored, and a field that
 * was never set reads as null for strings and 0 for ints. Nothing is checked or converted. The
 * serialized form follows the declared fields, so adding, removing or retyping a field changes
 * what older serialized instances can be read back into.
 */
package com.veldezo.zendanix.sdk.base.bean;

import java.io.Serializable;

/**
 * 设备信息
 */
@SuppressWarnings("all")
public class DeviceInfo implements Serializable {
    /**
     * Numeric game id. It stays 0 until setGameId is called, so 0 cannot be told apart from "not
     * set".
     */
    private int gameId;
    /**
     * 渠道ID
     */
    private String channelId;
    /**
     * 渠道参数1
     */
    private String channelParam1;
    /**
     * 渠道参数2
     */
    private String channelParam2;
    /**
     * 渠道参数3
     */
    private String channelParam3;
    /**
     * 渠道参数4
     */
    private String channelParam4;
    /**
     * 包号
     */
    private int packageId;

    /**
     * The device fields below are plain holders. Whatever string or number the caller supplies is
     * kept as given, including null or an empty string.
     */
    private String model;//手机型号
    private String imsi;
    private String serialNumber;
    private String imei;
    private String mac;//手机的MAC地址
    private String androidId;
    /**
     * The OS version is held as an int, not as a dotted version string, so callers must pass a
     * whole number.
     */
    private int osVersion; // 系统版本
    /**
     * The network type is an int code. No mapping of codes is defined here; the code that fills
     * this field decides the meaning.
     */
    private int networkType; //网络类型
    /**
     * Width and height are stored separately and are never checked against each other, so a zero
     * or swapped value passes through unchanged.
     */
    private int screenWidth; //屏幕宽
    private int screenHeight; //屏幕高度
    private int platform;


    /**
     * Accessors are grouped with all getters first, then all setters, each group in alphabetical
     * order of field name.
     */
    public String getAndroidId() {
        return androidId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelParam1() {
        return channelParam1;
    }

    public String getChannelParam2() {
        return channelParam2;
    }

    public String getChannelParam3() {
        return channelParam3;
    }

    public String getChannelParam4() {
        return channelParam4;
    }

    public int getGameId() {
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

    public String getModel() {
        return model;
    }

    public int getNetworkType() {
        return networkType;
    }

    public int getOsVersion() {
        return osVersion;
    }

    public int getPackageId() {
        return packageId;
    }

    public int getPlatform() {
        return platform;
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

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelParam1(String channelParam1) {
        this.channelParam1 = channelParam1;
    }

    public void setChannelParam2(String channelParam2) {
        this.channelParam2 = channelParam2;
    }

    public void setChannelParam3(String channelParam3) {
        this.channelParam3 = channelParam3;
    }

    public void setChannelParam4(String channelParam4) {
        this.channelParam4 = channelParam4;
    }

    public void setGameId(int gameId) {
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

    public void setModel(String model) {
        this.model = model;
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public void setOsVersion(int osVersion) {
        this.osVersion = osVersion;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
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
