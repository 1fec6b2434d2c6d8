/*
 * Holds the SDK's shared settings, keys, status codes, callback messages and request addresses as
 * static fields, so any part of the program can read them without an instance. Most fields are
 * final constants. The non-final ones, such as the orientation, ids and version strings, are
 * process-wide mutable state: they start at landscape, 0 or empty and hold whatever was last
 * assigned. Most request addresses are built by joining the scheme prefix, a host constant and a
 * path. Login, logout, pay, exit and init each pair a numeric code with a description string, so a
 * result can be reported both ways.
 */
package mobi.zendanix.integrate.game;

public class Constants {
    public static final String TAG = "Constants";

    /** 横竖屏设置-横屏 */
    public static final int LANDSCAPE = 2;
    /** 横竖屏设置-竖屏 */
    public static final int PORTRAIT = 1;
    /** 横竖屏设置-自动旋转 */
    public static final int AUTO_SCREENT = 4;
    /**
     * Starts as LANDSCAPE (2); the other named settings are PORTRAIT (1) and AUTO_SCREENT (4).
     * Being static and non-final, it is one value shared by the whole process, and nothing here
     * restricts it to those three numbers.
     */
    public static int SCREENT_ORIENT = LANDSCAPE;
    /** 系统分配游戏id */
    public static int ZENDANIX_PACKET_ID = 0;
    /** 用于统计 */
    public static int ZENDANIX_GAME_ID = 0;
    /** 用于打包时判断注明错误日志 */
    public static String CHECK_PACKAGE = "cl";
    /** 用于请求与发送对应日志时的设备id */
    public static String DEVICE_ID = "";
    /**
     * APP_VERSION_NAME, APP_VERSION_CODE and the channel, serial, subject and id fields below
     * start empty or 0 and stay that way until assigned at runtime, so code that reads them
     * earlier sees only the defaults.
     */
    public static String APP_VERSION_NAME = "";
    public static int APP_VERSION_CODE = 0;
    public static String CHANNEL_SDK_VERSION = "";
    public static String SDK_ID = "";
    public static String CHANNEL_ID = "";
    public static final String CHANNEL_LABEL_YXF = "yxf";
    public static String CHANNEL_VERSION = "";
    public static String SERIAL_ID = "";
    public static String SERIAL_VERSION = "";
    public static String SUBJECT_ID = "";
    public static String PY_ID = "";
    /**
     * USER_VERSION through READ_AGREE_STATE are fixed strings. Any code that uses one as a lookup
     * name must use the same constant on both sides, because a changed value no longer matches
     * anything written under the old one.
     */
    public static final String USER_VERSION = "user_version";
    public static final String STRING_DEVICE_ID = "device_id";
    public static final String RH_SDK_LOGIN = "csdk_login";
    public static final String RH_SDK_ORDER = "csdk_order";
    public static final String RH_SDK_GOLDEN = "csdk_golden";
    public static final String RH_SDK_GOLDEN_TYPE = "csdk_golden_type";
    public static final String RH_SDK_CLOSE_GOLDEN_TYPE = "csdk_close_golden_type";
    public static final String RH_SDK_LABEL = "csdk";
    /**
     * This is the text "1", not an int, so it matches only by string comparison.
     */
    public static final String RH_SDK_PLATFORM = "1";
    public static final String PERMISSIONS_CONFIRM = "permissions_confirm";
    public static final String READ_AGREE_STATE = "read_agree_state";
    /** 游戏币来源-统计动作类型 */
    public static final String KEY_GAIN_GAME_COIN = "coin_get";
    /** 游戏币消耗-统计动作类型 */
    public static final String KEY_CONSUM_GAME_COIN = "coin_consume";
    /** 创建角色-统计动作类型 */
    public static final String KEY_CREATE_ROLE = "role_create";
    /** 升级-统计动作类型 */
    public static final String KEY_LEVEL_UP = "role_lvlup";
    /** 进入游戏-统计动作类型 */
    public static final String KEY_ENTER_SERVER = "role_login";
    /** 创建角色活动类型 */
    public static final String ROLE_TYPE_CREATE_ROLE = "createRole";
    /** 提升等级类型 */
    public static final String ROLE_TYPE_LEVEL_UP = "levelUp";
    /** 进入服务器 每次角色登陆，获取角色信息后上传使用 */
    public static final String ROLE_TYPE_ENTER_SERVER = "enterServer";
    /** 角色退出服务器 1.角色自己退出。2.用户切换角色。3.角色离线。 */
    public static final String ROLE_TYPE_EXIT_SERVER = "exitServer";
    /** 角色城堡等级 */
    public static final String ROLE_TYPE_CASTLE_RANK = "castleRank";
    /** 角色创建类型 */
    public static final String ROLE_TYPE = "role_type";
    /** 角色创建时间 */
    public static final String ROLE_CREATE_TIME = "role_create_time";
    // 开发者接口
    /** 开发者-开发者游戏圈 */
    public static final String DEVELOP_GAME_COMMUNITY = "game_community";
    /** 开发者-查询游戏圈可打开状态 */
    public static final String DEVELOP_CHECK_GAME_COMMUNITY = "check_game_community";
    /** 开发者调用成功 输出code */
    public static final int CODE_DEVELOP_SUCCESS = 0;
    /** 开发者调用成功 输出message */
    public static final String MESSAGE_DEVELOP_SUCCESS = "success";

    /** 游戏圈可以打开 */
    public static final int CODE_SHOW_GAME_COMMUNITY = 1;
    /** 游戏圈隐藏中 */
    public static final int CODE_HIDE_GAME_COMMUNITY = 0;

    public static final String AGREE_PERMISSIONS_LIST = "agree_permissions_list";
    //接口公共头
    public static final String HTTPS_HEAD = "https://";//https通信方式请求头。
    public static final String HTTP_HEAD = "http://";//http通信方式请求头。
    /**
     * This holds the same text as HTTPS_HEAD. The request addresses further down join HTTPS_HEAD
     * directly, so changing this field alone does not change them.
     */
    public static final String IS_HTTP_HEAD="https://";//默认使用的请求头。
    //域名
    public static final String API_19MENG = "api.alpha-sdk.example";//接口
    public static final String PASSPORT_910APP = "passport.beta-sdk.example";//用户中心
    public static final String PAY_910APP = "pay.beta-sdk.example";//支付中心
    public static final String API_49YU = "api.gamma-sdk.example";//接口
    public static final String PASSPORT_49YU = "passport.gamma-sdk.example";//用户中心
    public static final String PAY_49YU = "pay.gamma-sdk.example";//支付中心

    //backup domain
    /** 备用接口的开始使用时间*/
    public static final String RH_BACKUP_DOMAIN_API_19MENG_ENABLE_TIME="rh_backup_domain_api_19meng_enable_time";
    public static final String RH_BACKUP_DOMAIN_PASSPORT_910APP_ENABLE_TIME="rh_backup_domain_passport_910app_enable_time";
    public static final String RH_BACKUP_DOMAIN_PAY_910APP_ENABLE_TIME="rh_backup_domain_PAY_910APP_enable_time";

    //REQUEST CODE
    public static final int REQUEST_CODE=9101;//外部activity打开SDK弹窗（协议、用户中心...）后需要得到回调时请求码

    // 接口
    public static final String STRONG_UPDATE="https://api.alpha-sdk.example/rh_api/service/update/update_app";//强制更新

    // 登录回调 discription
    public static final String STRING_LOGIN_SUCCESS = "登录成功";
    public static final String STRING_LOGIN_FAIL = "登录失败";
    public static final String STRING_LOGIN_CANCEL = "登录取消";
    // 登录回调 code
    /** 登录成功 */
    public static final int LOGIN_SUCCESS = 0;
    /** 登录失败 */
    public static final int LOGIN_FAIL = -1;
    /** 登录取消 */
    public static final int LOGIN_CANCEL = 1;

    // 登出回调 discription
    public static final String STRING_LOGOUT_SUCCESS = "登出成功";
    /**
     * Logout uses 1 for failure, whereas login uses 1 for cancel and -1 for failure, so a code
     * must be read together with the callback it came from.
     */
    public static final String STRING_LOGOUT_FAIL = "登出失败";
    // 登出回调 code
    /** 登出成功 */
    public static final int LOGOUT_SUCCESS = 0;
    /** 登出失败 */
    public static final int LOGOUT_FAIL = 1;

    // 支付回调 discription
    public static final String STRING_PAY_SUCCESS = "支付成功";
    public static final String STRING_PAY_FAIL = "支付失败";
    public static final String STRING_PAY_FINISH = "操作完成";
    public static final String STRING_PAY_CANCEL = "支付取消";
    public static final String STRING_PAY_UNKNOWN = "支付未知";

    /**
     * Pay codes are not ordered by meaning: 0 success, -1 fail, 1 cancel, 2 unknown, 3 finish.
     * Each pairs with the STRING_PAY_ text of the same suffix, for example PAY_FINISH (3) with
     * STRING_PAY_FINISH.
     */
    public static final int PAY_SUCCESS = 0;
    public static final int PAY_FAIL = -1;
    public static final int PAY_CANCEL = 1;
    public static final int PAY_FINISH = 3;
    public static final int PAY_UNKNOWN = 2;

    // 退出游戏回调 code
    public static final int EXIT_CONFIRM = 0;
    /**
     * Exit uses 0 to confirm and 1 to cancel, the same numbers as login success and login cancel.
     */
    public static final int EXIT_CANCEL = 1;
    // 退出回调 discription
    public static final String STRING_EXIT_CANCEL = "取消退出游戏";
    public static final String STRING_EXIT_CONFIRM = "确定退出游戏";


    // 初始化回调 discription
    public static final String STRING_INIT_FAIL = "初始化失败";
    public static final String STRING_INIT_SUCCESS = "初始化成功";
    // 初始化回调 code
    public static final int INIT_SUCCESS = 0;
    /**
     * Init failure is -1, the same as login and pay failure.
     */
    public static final int INIT_FAIL = -1;

    //请求地址
    public static final String GET_AGREE = Constants.HTTPS_HEAD+Constants.API_19MENG+ "/rh_api/service/new_custom/get_agree";
    /**
     * Every part of this join is a compile-time constant, so the joined string is a constant too.
     * Classes that use it hold their own copy and must be recompiled if a host or prefix here
     * changes.
     */
    public static final String LOGIN_VERIFY = Constants.HTTPS_HEAD+Constants.PASSPORT_910APP+ "/rh_center/user_verify";
    public static final String GET_ORDER_ID = Constants.HTTPS_HEAD+Constants.PAY_910APP+ "/rh_api/get_order_id";
    public static final String GET_CACHE_INFO = Constants.HTTPS_HEAD+Constants.PASSPORT_910APP+ "/rh_center/get_user_mem";
    public static final String UPLOAD_CACHE_INFO = Constants.HTTPS_HEAD+Constants.PASSPORT_910APP+ "/rh_center/set_user_mem";
    /**
     * Unlike its neighbours, this address writes its host inline instead of using a host constant,
     * so changing the host constants leaves it unchanged.
     */
    public static final String EVENT_RECORD = Constants.HTTPS_HEAD+"tj.beta-sdk.example" + "/api/stat/event";
    public static final String GET_NOTICE = Constants.HTTPS_HEAD+Constants.API_19MENG+ "/rh_api/service/message/channel_msg";

    //强更状态
    public static final int STRONG_UPDATE_INIT = 0;//初始化状态
    /**
     * The strong-update state starts at STRONG_UPDATE_INIT (0) before any answer is known; 1 means
     * no forced update and 2 means a forced update.
     */
    public static final int STRONG_UPDATE_NO = 1;//不强更
    public static final int STRONG_UPDATE_YES = 2;//强更

    public static final String PRIVACY_VERSION = "privacy_version";
}
