package com.veldezo.zendanix.sdk.base.constants;

/**
 * 常量：界面文字、存储键、请求字段名、页面参数名和服务器地址（主机见 UrlConfig）
 */
public class Constants2 {
    public static final String ACCOUNT_CHARACTER_TIP = "账号只能由字母和数字组成";
    public static final String ACCOUNT_EMPTY_TIP = "请输入账号";
    public static final String ACCOUNT_FIRST_LETTER_TIP = "账号首位必须为字母";
    public static final String ACCOUNT_LENGTH_TIP = "请输入6-20位的账号";
    public static final String ACCOUNT_PREFIX = "zd";
    public static final String ACTION_WJY_CHAT = "com.zendanix.wjy.action.CHAT";
    public static final String ACTION_WJY_DETAIL = "com.zendanix.wjy.action.DETAIL";
    public static final String ACTION_WJY_GIFT = "com.zendanix.wjy.action.GIFT";
    public static final String ACTION_WJY_GUIDE_1 = "com.zendanix.wjy.action.GUIDE_1";
    public static final String ACTION_WJY_GUIDE_2 = "com.zendanix.wjy.action.GUIDE_2";
    public static final String ACTION_WJY_HOME = "com.zendanix.wjy.action.HOME";
    public static final String ACTION_WJY_JUMP_URL = "com.zendanix.wjy.action.JUMP_URL";
    public static final String ACTION_WJY_PAGE = "com.zendanix.wjy.action.PAGE";
    public static final String ACTION_WJY_SHOP = "com.zendanix.wjy.action.SHOP";
    public static final String BLUE_THEME = "ZendanixCJ";
    public static final String CHUANJIAN_ACCOUNT_PREFIX = "cj";
    public static final String CHUANJIAN_SAVE_NAME = "ZendanixCJ";
    public static final String CORRELATION_CONFIRM = "确认关联";
    public static final String CORRELATION_INTRODUCTION = "为了您的账号安全，请将游客账号关联到正式账号";
    public static final String CORRELATION_TITLE = "关联账号";
    public static final String DEFAULT_PLUGIN_VERSION = "0";
    public static final String ENCRYPT_KEY = "zendanix-wjy-key";
    public static final String JS_INTERFACE_NAME = "Android";
    public static final String PACKAGE_NAME = "com.zendanix.wjy";
    public static final String PASSWORD_CHARACTER_TIP = "密码含有非法字符";
    public static final String PASSWORD_EMPTY_TIP = "请输入密码";
    public static final String PLATFORM = "1";
    public static final String REGISTER_SAVE_NAME = "Zendanix";
    public static final String SCREENSHOT_DIR = "Zendanix";
    public static final String SCREENSHOT_DIR_THEME5 = "ZendanixCJ";
    public static final String secretKey = "zendanix-real-name";
    public static final String signSalt = "zendanix-sign-salt";
    public static final String WJY_ENCRYPT_KEY = "zendanix-wjy-key";
    public static final String WJY_LOGIN_ACTION = "com.zendanix.wjy.action.LOGIN";
    public static final String WJY_PACKAGE = "com.zendanix.wjy";

    public static class DeviceKeys {
        public static final String ACCOUNT = "account";
        public static final String ACCOUNT_SECURITY = "account_security";
        public static final String AGE_WARNING_SWITCH = "age_warning_switch";
        public static final String AI = "ai";
        public static final String ANDROID_ID = "android_id";
        public static final String ARTICLES_AND_GAMES = "articles_and_games";
        public static final String AUTH_GET_DEVICE_INFO = "auth_get_device_info";
        public static final String AUTHORIZATION_SWITCH = "authorization_switch";
        public static final String AV = "av";
        public static final String CD = "cd";
        public static final String CHANNELS = "channels";
        public static final String CN = "cn";
        public static final String CODE = "code";
        public static final String COMMUNITY = "community";
        public static final String COMPANY = "company";
        public static final String CORE_USER = "core_user";
        public static final String CUSTOMER_SERVICE = "customer_service";
        public static final String DATA = "data";
        public static final String DEVICE_CODE = "device_code";
        public static final String EXTRA_INFO = "extra_info";
        public static final String EXTRA_VALUE = "extra_value";
        public static final String FAX = "fax";
        public static final String FORUM = "forum";
        public static final String GAME_CENTER = "game_center";
        public static final String GAME_CURRENCY = "game_currency";
        public static final String GAME_DOWNLOAD = "game_download";
        public static final String GAME_ID = "game_id";
        public static final String GAME_NAME = "game_name";
        public static final String GAME_RECORD = "game_record";
        public static final String GIFT_PACKAGE = "gift_package";
        public static final String GROUP_INFO = "group_info";
        public static final String HOTLINE = "hotline";
        public static final String ID = "id";
        public static final String IMEI = "imei";
        public static final String INPUT_FIELD = "input_field";
        public static final String KEY_SIGN_PREFIX = "device_code";
        public static final String KEY_SIGN_SUFFIX = "package_id";
        public static final String LOGIN = "login";
        public static final String LOGIN_ACCOUNT = "login_account";
        public static final String LOGIN_DATA = "login_data";
        public static final String LOGIN_MSG_WINDOW = "login_msg_window";
        public static final String LOGIN_PIC_WINDOW = "login_pic_window";
        public static final String MAC = "mac";
        public static final String MARK = "mark";
        public static final String MESSAGE = "message";
        public static final String MESSAGES = "messages";
        public static final String NAME = "name";
        public static final String PASSWORD = "password";
        public static final String PN = "pn";
        public static final String POINTS = "points";
        public static final String QQ = "qq";
        public static final String RANK = "rank";
        public static final String REAL_NAME = "real_name";
        public static final String RECHARGE = "recharge";
        public static final String REGISTER = "register";
        public static final String ROLE_ID = "role_id";
        public static final String ROLE_INFO = "role_info";
        public static final String ROLE_NAME = "role_name";
        public static final String ROLE_RANK = "role_rank";
        public static final String SAVE_TIME = "save_time";
        public static final String SERVER_NAME = "server_name";
        public static final String SERVICE_EMAIL = "service_email";
        public static final String SERVICE_FAX = "service_fax";
        public static final String SERVICE_HOURS = "service_hours";
        public static final String SERVICE_PHONE = "service_phone";
        public static final String SERVICE_QQ = "service_qq";
        public static final String SERVICE_TIME = "service_time";
        public static final String SERVICE_WECHAT = "service_wechat";
        public static final String SESSION_ID = "session_id";
        public static final String SHOW_USER = "show_user";
        public static final String SKIP_REAL_NAME = "skip_real_name";
        public static final String STATUS = "status";
        public static final String SUBJECT = "subject";
        public static final String SUBJECT_ID = "subject_id";
        public static final String SV = "sv";
        public static final String TAG = "tag";
        public static final String TIME = "time";
        public static final String TIMESTAMP = "timestamp";
        public static final String TITLE = "title";
        public static final String TYPE = "type";
        public static final String URL = "url";
        public static final String USER_ID = "user_id";
        public static final String VERIFY_CODE = "verify_code";
        public static final String VERSION = "version";
        public static final String VIP_LEVEL = "vip_level";
        public static final String VOUCHERS = "vouchers";
        public static final String WANGYOUBI = "wangyoubi";
        public static final String WECHAT = "wechat";
        public static final String WEIBO = "weibo";
        public static final String WELFARE = "welfare";
    }

    public static class DeviceRecordKeys {
        public static final String KEY = "key";
        public static final String PHONE = "phone";
    }

    public static class GameKeys {
        public static final String GAME_ID = "ZENDANIX_GAME_ID";
    }

    public static class IntentExtras {
        public static final String CHANGE_PASSWORD_MODE = "password_type";
        public static final String CLEAN_HISTORY = "is_show";
        public static final String hintBottomExtra = "hint_bottom";
        public static final String hintTopExtra = "hint_top";
        public static final String IS_LANDSCAPE = "is_landscape";
        public static final String IS_SHOW = "is_show";
        public static final String ITEM_LIST = "item_list";
        public static final String LANDSCAPE_MODE = "is_landscape";
        public static final String linkTextExtra = "link_text";
        public static final String linkUrlExtra = "link_url";
        public static final String PASSWORD_TYPE = "password_type";
        public static final String REFRESHABLE = "is_show";
        public static final String REGISTER_TYPE = "register_type";
        public static final String resultRbomExtra = "hint_bottom";
        public static final String resultRtopExtra = "hint_top";
        public static final String resultTextExtra = "link_text";
        public static final String resultUrlExtra = "link_url";
        public static final String SELECTED_ITEM = "selected_item";
        public static final String TITLE = "title";
        public static final String TYPE = "type";
        public static final String URL = "url";
    }

    public static class IntentKeys {
        public static final String CORE_USER = "core_user";
        public static final String DATA = "data";
        public static final String GIFT_ID_KEY = "GIFT_ID";
        public static final String SESSION_ID = "session_id";
        public static final String USER_ID = "user_id";
    }

    public static class IntentType {
        public static final int USER_CENTER = 1;
    }

    public static class PhoneInfoKeys {
        public static final String PHONE = "phone";
    }

    public static class PrefKeys {
        public static final String AGE_WARNING_SHOWN_KEY = "age_warning_state";
        public static final String AGE_WARNING_STATE = "age_warning_state";
        public static final String authorizeShownKey = "authorize_agreed";
        public static final String currentPage = "source_page";
        public static final String FROM_KEY = "source_page";
        public static final String KEY_NOTCH_HEIGHT = "notch_height";
        public static final String LAST_LOGIN_TYPE = "source_page";
        public static final String LAST_PAGE_KEY = "source_page";
        public static final String LAST_UPDATE_TYPE = "update_type";
        public static final String LAST_UPDATE_URL = "update_url";
        public static final String lastLoginTimeKey = "last_login_time_key";
        public static final String lastTimeA = "last_time_a";
        public static final String lastTimeAAlt = "last_time_a_alt";
        public static final String lastTimeB = "last_time_b";
        public static final String lastTimeBAlt = "last_time_b_alt";
        public static final String lastTimeC = "last_time_c";
        public static final String lastTimeCAlt = "last_time_c_alt";
        public static final String LOGIN_FLAG = "logout_flag";
        public static final String LOGIN_SOURCE_PAGE = "source_page";
        public static final String loginModeKey = "login_mode_key";
        public static final String loginSourceKey = "source_page";
        public static final String LOGOUT_FLAG = "logout_flag";
        public static final String notchHeight = "notch_height";
        public static final String notchHeightKey = "notch_height";
        public static final String PAYMENT_LIMIT_TIPS = "payment_limit_tips";
        public static final String popupDismissedKey = "logout_flag";
        public static final String PRELOGIN_TYPE = "source_page";
        public static final String PRESET_LOGIN_DATA = "username";
        public static final String quickLoginSkipKey = "quick_login_skip_key";
        public static final String sourcePageKey = "source_page";
        public static final String TEMP_USER_INFO = "temp_user_info";
        public static final String UPDATE_CHECK_TYPE = "update_type";
        public static final String UPDATE_CHECK_URL = "update_url";
        public static final String updateTypeKey = "update_type";
        public static final String updateUrlKey = "update_url";
        public static final String USER_INFO = "user_info";
        public static final String vipGiftTimeKey = "vip_gift_time_key";
    }

    public static class RESOURCE_STRINGS {
        public static final String CONTACT_SERVICE = "联系客服";
        public static final String SERVICE_CENTER = "客服中心";
        public static final String VERIFY_CODE_EMPTY_TIP = "请输入验证码";
        public static final String VERIFY_CODE_HINT = "请输入验证码";
    }

    public static class ResourceDrawables {
        public static final String accountIcon = "zendanix_user_account.png";
        public static final String eyeClosedIcon = "zendanix_ycmm.png";
        public static final String eyeOpenIcon = "zendanix_xsmm.png";
        public static final String inputBorderBg = "edit_text.9.png";
        public static final String passwordIcon = "zendanix_password.png";
        public static final String sendCodeCountingBg = "regetverifycode.png";
        public static final String sendCodeNormalBg = "getverifycode.png";
    }

    public static class ResourceStrings {
        public static final String ACCOUNT_EMPTY_TIP = "请输入账号";
        public static final String ACCOUNT_LABEL = "账号：";
        public static final String accountCharsInvalid = "账号只能由字母和数字组成";
        public static final String accountEmpty = "请输入账号";
        public static final String accountEmptyTip = "请输入账号";
        public static final String accountFirstCharInvalid = "账号首位必须为字母";
        public static final String accountHint = "请输入账号";
        public static final String accountLabel = "账号：";
        public static final String accountLengthInvalid = "请输入6-20位的账号";
        public static final String accountManage = "账号管理";
        public static final String accountPrefixText = "当前账号：";
        public static final String accountRegisterLabel = "账号注册";
        public static final String articlesTabText = "资讯";
        public static final String authorizeHint = "授权后将使用本机号码一键登录";
        public static final String back = "返回";
        public static final String bindPhone = "绑定手机";
        public static final String bindPhoneHint = "绑定手机后可用手机号登录和找回密码";
        public static final String bindPhoneLabel = "已绑定手机：";
        public static final String bindPhoneRealNameTip = "请先完成实名认证";
        public static final String bindPhoneSuccess = "手机绑定成功";
        public static final String bindPhoneText = "绑定手机";
        public static final String boundPhonePrefix = "当前账号已绑定";
        public static final String cancelText = "取消";
        public static final String CERTIFICATION_GIFT_TIPS = "实名认证成功，领取礼包";
        public static final String changeBindPhone = "更换手机";
        public static final String changePassword = "修改密码";
        public static final String changePasswordText = "修改密码";
        public static final String changePhoneText = "更换手机";
        public static final String CLICK_TOO_FAST_TIP = "点击太频繁，请稍后再试";
        public static final String CODE_HINT = "请输入验证码";
        public static final String communityTabText = "社区";
        public static final String CONFIRM = "确定";
        public static final String CONFIRM_FIRST_BUTTON_TEXT = "重试";
        public static final String confirmText = "确定";
        public static final String CONTACT_SERVICE = "联系客服";
        public static final String COPY_SUCCESS = "复制成功";
        public static final String emptyAccountMsg = "账号和密码不能为空";
        public static final String emptyPasswordMsg = "请输入新密码";
        public static final String emptyVerifyCodeMsg = "请输入验证码";
        public static final String EXIT_BUTTON_TEXT = "退出游戏";
        public static final String EXIT_CONFIRM_MESSAGE = "初始化失败，请检查网络后重试";
        public static final String EXIT_GAME_LABEL = "更多游戏";
        public static final String EXIT_GIFT_LABEL = "领取礼包";
        public static final String forumTabText = "论坛";
        public static final String gameRecordText = "游戏记录";
        public static final String giftTabText = "礼包";
        public static final String HEADER = "请妥善保管您的账号密码";
        public static final String help = "帮助";
        public static final String INVALID_PHONE_TIP = "请输入正确的手机号";
        public static final String invalidNameMessage = "请输入正确的姓名";
        public static final String invalidPasswordCharsMsg = "密码含有非法字符";
        public static final String invalidPasswordLengthMsg = "请输入6-20位的密码";
        public static final String invalidVerifyCodeMsg = "请输入正确的验证码";
        public static final String JT_CONFIRM_DIALOG = "是否使用该手机号登录？";
        public static final String JT_SHOULID_DIALOG = "检测到本机已保存手机号";
        public static final String loginSuccessMsg = "登录成功";
        public static final String loginWelcomeSuffix = "，欢迎回来";
        public static final String msgsTabText = "消息";
        public static final String networkErrorMessage = "网络异常，请稍后再试";
        public static final String newPasswordHint = "请输入6-20位的新密码";
        public static final String noticeMessage = "当前不是WIFI网络，继续下载将消耗流量，是否继续？";
        public static final String noticeTitle = "提示";
        public static final String OFF_PASSWORD_NULL = "请输入密码";
        public static final String OFF_USERNAME_ERROR = "请输入6-20位由字母或数字组成的账号";
        public static final String OFF_USERNAME_FIRST = "账号首位必须为字母";
        public static final String OFF_USERNAME_NULL = "请输入账号";
        public static final String PASSWORD_EMPTY_TIP = "请输入密码";
        public static final String PASSWORD_INC_CH3 = "密码含有非法字符";
        public static final String PASSWORD_LABEL = "密码：";
        public static final String passwordCharsInvalid = "密码含有非法字符";
        public static final String passwordEmpty = "请输入密码";
        public static final String passwordInvalidTip = "请输入6-20位的密码";
        public static final String phoneNotBound = "未绑定";
        public static final String PLACEHOLDER_BUTTON_TEXT = "联系客服";
        public static final String PLACEHOLDER_TIP_TEXT = "页面加载失败，请联系客服";
        public static final String PROHIBITION_TIP = "您的账号已被封禁";
        public static final String PROHIBITION_TIP_SHORT = "账号已封禁";
        public static final String PROHIBITION_TITLE = "封禁提示";
        public static final String PROMPT_CANCEL_LABEL = "继续游戏";
        public static final String PROMPT_EXIT_LABEL = "退出游戏";
        public static final String PROMPT_MESSAGE = "确定要退出游戏吗？";
        public static final String QUEDING = "确定";
        public static final String QUXIAO = "取消";
        public static final String REAL_NAME_TITLE = "实名认证";
        public static final String realNameDoneText = "实名信息";
        public static final String realNameMenuText = "实名认证";
        public static final String realNameText = "实名认证";
        public static final String registerButtonText = "注册";
        public static final String registerTips = "注册即表示同意用户协议和隐私政策";
        public static final String registerTitle = "注册账号";
        public static final String retrievePasswordTip = "通过绑定的手机号找回密码";
        public static final String retrievePasswordTitle = "找回密码";
        public static final String sendCodeButtonText = "获取验证码";
        public static final String SERVICE_CENTER = "客服中心";
        public static final String serviceTabText = "客服";
        public static final String skipAuthorizeLabel = "使用其他手机号";
        public static final String SWITCH_ACCOUNT = "切换账号";
        public static final String switchAccount = "切换账号";
        public static final String switchAccountText = "切换账号";
        public static final String switchAccountTips = "确定要切换账号吗？";
        public static final String switchAccountTitle = "切换账号";
        public static final String THEME5_PROMPT_MESSAGE = "休息一下，确定要退出游戏吗？";
        public static final String TIME_LABEL = "时间：";
        public static final String TOAST_DOWNLOAD_COMPLETE = "下载完成";
        public static final String TOAST_DOWNLOAD_FAILED = "下载失败";
        public static final String TOAST_REGISTER_TIP = "请保存好账号密码";
        public static final String TOAST_TOO_FAST = "点击太频繁，请稍后再试";
        public static final String TRACK_REGISTER_SUCCESS = "注册成功";
        public static final String userMenuText = "账号信息";
        public static final String userTabText = "我的";
        public static final String VERIFY_SUCCESS_CONTENT = "确定";
        public static final String VERIFY_SUCCESS_TITLE = "恭喜您已完成实名认证";
        public static final String verifyImageTitle = "请输入图片验证码";
        public static final String verifyPhoneTitle = "验证手机";
        public static final String welfareTabText = "福利";
    }

    public static class Server {
        public static final String wjyGuideInstallUrl = UrlConfig.host(UrlConfig.urlC) + "/wjy/guide_install";
    }

    public static class ServiceUrls {
        public static final String ONLINE_SERVICE_URL = UrlConfig.WEB + "/service/online";
        public static final String SERVICE_CENTER_OUT_URL = UrlConfig.WEB + "/theme5/service/center";
        public static final String SERVICE_CENTER_URL = UrlConfig.WEB + "/service/center";
    }

    public static class StorageKeys {
        public static final String accountListKey = "cache_user_list";
        public static final String autoLoginFlagKey = "auto_login";
        public static final String CACHE_USER_LIST = "cache_user_list";
        public static final String DEVICE_CHECK_RESULT = "device_check_result";
        public static final String DEVICE_CODE_KEY = "device_code_key";
        public static final String DEVICE_ID = "device_code";
        public static final String DEVICE_INFO = "device_info";
        public static final String deviceCodeKey = "device_code";
        public static final String doubtableIdKey = "doubtable_id";
        public static final String FLOAT_VIEW_STATE = "float_view_state";
        public static final String HAS_INIT = "has_init";
        public static final String KEY = "key";
        public static final String KEY_FACE_TYPE = "account_mode";
        public static final String KEY_ONE_KEY_PHONE = "device_records";
        public static final String KEY_PHONE = "phone_info";
        public static final String KEY_PHONE_TYPE2 = "phone_info_alt";
        public static final String KEY_SUSPICIOUS_IDENTITY = "doubtable_id";
        public static final String KEY_USER_LIST = "accounts";
        public static final String KEY_USER_LIST_TYPE2 = "accounts_alt";
        public static final String NAME = "name";
        public static final String notchOffsetKey = "notch_height";
        public static final String PASSWORD = "password";
        public static final String pathMode = "path_mode";
        public static final String PAY_TYPE_KEY = "pay_type_key";
        public static final String PERMISSION_GRANTED = "permission_asked";
        public static final String PHONE = "phone";
        public static final String PROHIBITION_DIALOG_STYLE = "prohibition_dialog_style";
        public static final String SDK_BRANCH_VERSION = "sdk_branch_version";
        public static final String SDK_CONFIG = "sdk_config";
        public static final String SDK_MODEL = "sdk_model";
        public static final String sdkInfoKey = "sdk_config";
        public static final String sdkModeKey = "sdk_model";
        public static final String simulatorFlagKey = "simulator_flag_key";
        public static final String SUBJECT_ID = "subject_id";
        public static final String subjectIdKey = "subject_id";
        public static final String THEME_TYPE_KEY = "theme_type_key";
    }

    public static class Strings {
        public static final String ACCOUNT_LABEL = "账号";
        public static final String BIND_PHONE_TITLE = "绑定手机";
        public static final String EMPTY_TIPS = "暂无内容";
        public static final String emptyCodeTip = "请输入验证码";
        public static final String imageCodeHint = "请输入图片验证码";
        public static final String OFFICIAL_WEBSITE = "官网";
        public static final String PHONE_EMPTY_TIP = "请输入手机号";
        public static final String PHONE_INVALID_TIP = "请输入正确的手机号";
        public static final String SEND_SMS = "获取验证码";
    }

    public static class Texts {
        public static final String codeHint = "请输入短信验证码";
        public static final String emptyCodeToast = "请输入验证码";
        public static final String submitText = "解除绑定";
        public static final String successMessage = "确定";
        public static final String successTitle = "手机解绑成功";
        public static final String titleText = "解绑手机";
    }

    public static class URLS {
        public static final String SERVICE_CENTER_URL = UrlConfig.WEB + "/service/center";
        public static final String SERVICE_CENTER_URL_THEME5 = UrlConfig.WEB + "/theme5/service/center";
    }

    public static class UiStrings {
        public static final String codeHint = "请输入短信验证码";
        public static final String emptyCodeTip = "请输入验证码";
    }

    public static class UrlConfig {
        // 各服务器的主机都在这里：平时为下面的域名；设置了 zendanix.server（Java 系统属性，如本机的替身服务器）时，
        // 由它取代主机，域名留作路径的第一段，urlA 等仍能在地址中认出。
        private static final String SERVER = System.getProperty("zendanix.server");

        static String host(String domain) {
            return SERVER == null ? "https://" + domain : SERVER + "/" + domain;
        }

        public static final String urlA = "api.zendanix.example";
        public static final String urlAReplacement = "api-bak.zendanix.example";
        public static final String urlAAlt = "api.zendanix-alt.example";
        public static final String urlAAltReplacement = "api-bak.zendanix-alt.example";
        public static final String urlB = "user.zendanix.example";
        public static final String urlBReplacement = "user-bak.zendanix.example";
        public static final String urlBAlt = "user.zendanix-alt.example";
        public static final String urlBAltReplacement = "user-bak.zendanix-alt.example";
        public static final String urlC = "check.zendanix.example";
        public static final String urlCReplacement = "check-bak.zendanix.example";
        public static final String urlCAlt = "check.zendanix-alt.example";
        public static final String urlCAltReplacement = "check-bak.zendanix-alt.example";
        public static final String urlD = "down.zendanix.example";
        public static final String urlDAlt = "down.zendanix-alt.example";

        static final String WEB = host("h5.zendanix.example");

        public static final String ageWarningTipsUrl = host(urlC) + "/prevent/age_warning_tips";
        public static final String agreementUrl = WEB + "/agreement";
        public static final String agreementUrlAlt = WEB + "/theme5/agreement";
        public static final String alternateServiceUrl = WEB + "/theme5/service/center";
        public static final String articlesUrl = WEB + "/articles";
        public static final String COMMAND_URL = host(urlD) + "/command";
        public static final String communityUrl = WEB + "/community";
        public static final String configUrl = host(urlA) + "/init/config";
        public static final String CONTACT_URL = WEB + "/service/contact";
        public static final String defaultServiceUrl = WEB + "/service/center";
        public static final String downloadUrl = host(urlD) + "/update/download";
        public static final String exitPopUrl = host(urlA) + "/init/exit_pop";
        public static final String gameRecordUrl = WEB + "/game_record";
        public static final String gameRecordUrlTheme5 = WEB + "/theme5/game_record";
        public static final String getUserMemUrl = host(urlA) + "/init/get_user_mem";
        public static final String giftUrl = WEB + "/gift";
        public static final String giftUrlTheme5 = WEB + "/theme5/gift";
        public static final String msgsUrl = WEB + "/msgs";
        public static final String msgsUrlTheme5 = WEB + "/theme5/msgs";
        public static final String PAY_LIMIT_URL_TYPE1 = WEB + "/service/pay_limit";
        public static final String PAY_LIMIT_URL_TYPE2 = WEB + "/theme5/service/pay_limit";
        public static final String pluginUrl = host(urlC) + "/plugin/check";
        public static final String policyUrl = WEB + "/policy";
        public static final String policyUrlAlt = WEB + "/theme5/policy";
        public static final String preventAddictionUrl = host(urlA) + "/init/prevent_addiction";
        public static final String remarkUrl = host(urlA) + "/init/remark";
        public static final String SEND_SMS = host(urlA) + "/sms/send";
        public static final String SERVICE_CENTER_URL = WEB + "/service/center";
        public static final String SERVICE_CENTER_URL_THEME5 = WEB + "/theme5/service/center";
        public static final String serviceUrl = WEB + "/service";
        public static final String serviceUrlTheme5 = WEB + "/theme5/service";
        public static final String setUserMemUrl = host(urlA) + "/init/set_user_mem";
        public static final String updateAppUrl = host(urlC) + "/update/check";
        public static final String uploadOnlineTimeUrl = host(urlC) + "/prevent/online_time";
        public static final String verifyCodeUrl = host(urlA) + "/sms/verify_image";
        public static final String verifyRealNameUrl = host(urlC) + "/prevent/verify_real_name";
        public static final String vouchersUrl = WEB + "/vouchers";
        public static final String welfareUrl = WEB + "/welfare";
    }

    public static class Urls {
        public static final String BIND_PHONE_RESULT = UrlConfig.host(UrlConfig.urlA) + "/user/bind_phone_result";
        public static final String BINDING_PHONE = UrlConfig.host(UrlConfig.urlA) + "/user/bind_phone";
        public static final String CHECK_VIP_GIFT = UrlConfig.host(UrlConfig.urlA) + "/user/check_vip_gift";
        public static final String FIND_PASSWORD = UrlConfig.host(UrlConfig.urlA) + "/user/find_password";
        public static final String LOGIN = UrlConfig.host(UrlConfig.urlA) + "/user/login";
        public static final String LOGIN_MOBILE = UrlConfig.host(UrlConfig.urlA) + "/user/login_mobile";
        public static final String LOGIN_POP = UrlConfig.host(UrlConfig.urlA) + "/user/login_pop";
        public static final String MOBILE_GATEWAY_NO_SESSION_AUTH = UrlConfig.host(UrlConfig.urlA) + "/user/gateway_no_session_auth";
        public static final String MOBILE_GATEWAY_NO_SESSION_VERIFY = UrlConfig.host(UrlConfig.urlA) + "/user/gateway_no_session_verify";
        public static final String MOBILE_GATEWAY_VERIFY = UrlConfig.host(UrlConfig.urlA) + "/user/gateway_verify";
        public static final String OFFICIAL_WEBSITE = UrlConfig.WEB + "/";
        public static final String REGISTER = UrlConfig.host(UrlConfig.urlA) + "/user/register";
        public static final String REGISTER_FAST = UrlConfig.host(UrlConfig.urlA) + "/user/register_fast";
        public static final String RESET_LOGIN_PASSWORD = UrlConfig.host(UrlConfig.urlA) + "/user/reset_login_password";
        public static final String SEND_EMAIL = UrlConfig.host(UrlConfig.urlA) + "/user/send_email";
        public static final String SEND_MSG = UrlConfig.host(UrlConfig.urlA) + "/user/send_msg";
        public static final String VERIFY_EMAIL = UrlConfig.host(UrlConfig.urlA) + "/user/verify_email";
    }
}
