package com.veldezo.zendanix.sdk.base.constant.text;

/**
 * 界面文字
 */
public class Constants {
    public static final String accountHint = "请输入要找回的账号";
    public static final String accountLabel = "账号：";
    public static final String deviceTypeLabel = "设备类型：";
    public static final String dialogTitle = "找回密码";
    public static final String emptyInputTip = "请输入账号";
    public static final String gameIdLabel = "游戏ID：";
    public static final String gameNameLabel = "游戏名称：";
    public static final String idCardLabel = "实名信息：";
    public static final String mobileNetwork = "移动网络";
    public static final String modelLabel = "机型：";
    public static final String networkLabel = "网络：";
    public static final String osVersionLabel = "系统版本：";
    public static final String otherNetwork = "其他";
    public static final String packageLabel = "包名：";
    public static final String packetLabel = "包体ID：";
    public static final String phone = "手机";
    public static final String registerText = "联系客服";
    public static final String submitText = "下一步";
    public static final String tablet = "平板";
    public static final String unknownNetwork = "未知";
    public static final String WIFI = "WIFI";
}
