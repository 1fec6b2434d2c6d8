package mobi.zendanix.integrate.activity.view;

import android.Manifest;

/** The permission groups that the agreement lists, by index: name, what it is for, its permissions. */
public class PermissionConfig {
    /** 1 where the app's manifest asks for a permission of the group. */
    public static int[] requestedFlags = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0};

    public static String[] permissionNames = new String[]{
            "位置", "相机", "麦克风", "通讯录", "日历", "存储", "短信", "传感器", "电话"};

    public static String[] permissionDescriptions = new String[]{
            "用于提供基于位置的服务",
            "用于拍摄和上传头像",
            "用于游戏内语音",
            "用于查找和邀请好友",
            "用于活动提醒",
            "用于保存游戏资源和更新包",
            "用于接收验证码",
            "用于游戏内的体感操作",
            "用于识别设备，保障账号安全"};

    public static String[][] permissionGroups = new String[][]{
            {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
            {Manifest.permission.CAMERA},
            {Manifest.permission.RECORD_AUDIO},
            {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS},
            {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR},
            {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
            {Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS, Manifest.permission.SEND_SMS},
            {Manifest.permission.BODY_SENSORS},
            {Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE}};
}
