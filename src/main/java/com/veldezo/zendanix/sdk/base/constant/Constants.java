package com.veldezo.zendanix.sdk.base.constant;

/**
 * 常量：存储键、请求字段名、页面参数名和界面文字
 */
public class Constants {
    public static final String platformId = "1";

    public static class AccountKeys {
        public static final String PHONE = "phone";
    }

    public static class DeviceKeys {
        public static final String appVersionKey = "app_version_key";
        public static final String clientIdKey = "client_id_key";
        public static final String deviceIdKey = "device_id_key";
        public static final String emailKey = "email_key";
        public static final String openIdKey = "open_id_key";
        public static final String phoneKey = "phone_key";
        public static final String sdkVersionKey = "sdk_version_key";
        public static final String titleKey = "title_key";
    }

    public static class GameKeys {
        public static final String packageIdKey = "ZENDANIX_PACKAGE_ID";
    }

    public static class IntentExtras {
        public static final String PORTRAIT = "portrait";
        public static final String SUBTITLE = "subtitle";
        public static final String TITLE = "title";
        public static final String URL = "url";
    }

    public static class PrefKeys {
        public static final String authorizeAgreed = "authorize_agreed";
        public static final String USERNAME = "username";
    }

    public static class ResourceStrings {
        public static final String authorizeFailed = "授权失败，请重试";
        public static final String bindPhoneReadFailed = "读取本机号码失败，请使用短信验证";
        public static final String CONTACT_TITLE = "联系客服";
        public static final String COPY_FAILED = "复制失败";
        public static final String COPY_SUCCESS = "复制成功";
        public static final String deviceInfoAuthDisabled = "未开启设备信息授权";
        public static final String packageWarning = "请在清单中配置正确的包体ID（ZENDANIX_PACKAGE_ID）";
        public static final String SDK_VERSION_LABEL = "SDK版本：";
        public static final String SERVICE_PHONE_LABEL = "客服电话：";
        public static final String SERVICE_QQ_LABEL = "客服QQ：";
        public static final String SERVICE_TIME_LABEL = "服务时间：";
    }

    public static class StorageKeys {
        public static final String channelKey = "channel_key";
        public static final String PASSWORD = "password";
        public static final String storageModeKey = "storage_mode_key";
    }
}
