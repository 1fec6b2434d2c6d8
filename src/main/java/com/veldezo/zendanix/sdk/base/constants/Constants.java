package com.veldezo.zendanix.sdk.base.constants;

/**
 * 常量：存储键、页面参数名、界面文字和客服地址
 */
public class Constants {

    public static class DeviceKeys {
        public static final String LOGIN_AUTH = "loginAuth";
        public static final String PHONE = "phone";
    }

    public static class IntentExtras {
        public static final String ACCOUNT = "account";
        public static final String DETAIL_DATA = "selected_item";
        public static final String DETAIL_LIST = "item_list";
        public static final String INSIDE_WEB_FLAG = "is_show";
        public static final String PASSWORD_TYPE = "password_type";
        public static final String PERMISSIONS = "permissions";
        public static final String TITLE = "title";
        public static final String URL = "url";
    }

    public static class ResourceStrings {
        public static final String INVALID_TYPE_TIP = "页面类型错误";
        public static final String SERVICE_CENTER = "客服中心";
    }

    public static class StorageKeys {
        public static final String ACCOUNT_MODE_KEY = "account_mode";
        public static final String ACCOUNTS_ALT_KEY = "accounts_alt";
        public static final String ACCOUNTS_KEY = "accounts";
        public static final String KEY = "key";
        public static final String NAME = "name";
        public static final String PASSWORD = "password";
        public static final String PERMISSION_REFUSED = "permission_asked";
        public static final String PHONE = "phone";
        public static final String PHONE_INFO_ALT_KEY = "phone_info_alt";
        public static final String PHONE_INFO_KEY = "phone_info";
        public static final String RECORD_EXTRA = "auto_login";
        public static final String RECORD_ID = "id";
        public static final String RECORDS = "device_records";
    }

    public static class UrlConfig {
        public static final String SERVICE_CENTER_URL = Constants2.UrlConfig.WEB + "/service/center";
        public static final String SERVICE_CENTER_URL_ALT = Constants2.UrlConfig.WEB + "/theme5/service/center";
    }
}
