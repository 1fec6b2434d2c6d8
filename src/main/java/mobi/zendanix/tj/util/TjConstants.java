/*
 * Groups fixed values into nested classes: numeric results, string result flags, integer
 * user-action event codes, the SDK version, event keys and extended event keys. Nothing here
 * computes anything. Every String and final int is a compile-time constant, so other classes
 * inline its value when compiled and must be recompiled after a change.
 */
package mobi.zendanix.tj.util;

/**
 * Holds no instance state; callers refer to qualified names such as TjConstants.KEY.LOGIN.
 */
public class TjConstants {
	/**
	 * SUCCESS is 1 and FAIL is 0 as int, the same pair TY_CODE holds as the strings "1" and "0".
	 * These fields are not final, so they are read at run time and cannot serve as switch case
	 * labels.
	 */
	public static final class RESULT_CODE{
		public static int SUCCESS = 1;
		public static int FAIL = 0;
	}

	/**
	 * Comparisons against these need equals rather than == when the other string was built at run
	 * time; TY_CODE.SUCCESS.equals("1") is true.
	 */
	public static final class TY_CODE{
		public static final String SUCCESS = "1";
		public static final String FAIL = "0";
	}

	/** html5 使用,用户控制日志 **/
	public static final class SMSDK_USER_ACTION_EVENT {

		// 登录界面
		/** 登录 */
		public static final int LOGIN_LOGIN = 5;
		/** 短信登录 */
		public static final int LOGIN_SMS_LOGIN = 6;
		/** 注册 */
		public static final int LOGIN_REGISTER = 7;
		/** 一键手机号登录 */
		public static final int LOGIN_ONE_CLICK_PHONE_LOGIN = 8;
		/** 找回密码 */
		public static final int LOGIN_FIND_PSW = 9;
		/** 直接登录 */
		public static final int LOGIN_OPEN_LOGIN = 39;
		/** 其他方式登录 */
		public static final int LOGIN_OTHER_LOGIN = 40;
		/** 发送短信 */
		public static final int SMS_SEND = 41;
		/** 判断本机手机号并弹出提示窗口 - 自动开启 */
		public static final int SMS_LOCAL_PHONE_TIPS_OPEN = 42;
		/** 判断本机手机号并弹出提示窗口 - 直接登录 */
		public static final int SMS_LOCAL_PHONE_TIPS_YES = 43;
		/** 判断本机手机号并弹出提示窗口 - 取消 */
		public static final int SMS_LOCAL_PHONE_TIPS_NO = 44;
		/** 打开注册界面 */
		public static final int REG_OPEN_REG = 45;

		/**
		 * The codes in this class run from 1 to 101, each used once, with 59 to 62 absent. They
		 * are declared out of numeric order, grouped by screen, so a new code has to be checked
		 * against the whole table rather than its nearest neighbour. Codes 1 to 4 are the lowest
		 * in the table, and the next three carry the account-switch prompt labels.
		 */
		public static final int REG_DELETE_ACCOUNT = 1;

		/** 切换账号提示框按钮 - 立即注册 */
		public static final int REG_REGISTER_NOW = 2;

		/** 切换账号提示框按钮 - 一键注册 */
		public static final int REG_ONE_CLICK_PHONE_REGISTER = 3;

		/** 切换账号提示框按钮 - 返回 */
		public static final int REG_GO_BACK = 4;

		// 用户中心
		/** 切换账号 */
		public static final int USER_SWITCH_ACCOUNT = 46;
		/** 绑定手机 */
		public static final int USER_BIND_PHONE = 47;
		/** 修改密码 */
		public static final int USER_MODIFY_PSW = 48;
		/** 游戏记录 */
		public static final int USER_GAME_RECORD = 49;
		/** 实名认证 */
		public static final int USER_REAL_NAME = 50;
		/**	玩优币 */
		public static final int USER_WANYOUBI = 51;

		/** 游戏币 */
		public static final int USER_POINT = 52;

		/** 代金券 */
		public static final int USER_DAIJINQUAN = 53;
		/** 客服中心界面 - 发送 */
		public static final int CUSTOMER_SERVICE_CENTER_SEND_BUTTON = 54;
		/** 客服中心界面 - 本机手机号上传提示框显示 */
		public static final int CUSTOMER_SERVICE_CENTER_LOCAL_PHONE_TIPS_OPEN = 55;
		/** 客服中心界面 - 本机手机号上传提示框按钮 - 直接登录  */
		public static final int CUSTOMER_SERVICE_CENTER_LOCAL_PHONE_TIPS_YES = 56;
		/** 客服中心界面 - 本机手机号上传提示框按钮 - 取消  */
		public static final int CUSTOMER_SERVICE_CENTER_LOCAL_PHONE_TIPS_NO = 57;
		/** 支付界面 - 更多支付方式  */
		public static final int PAY_MORE_PAYWAYS = 58;
		/** 客服中心界面 - 顶部导航栏 */
		public static final int CUSTOMER_SERVICE_CENTER_TOP_TAB = 28;
		/** 客服中心界面 - 主页在线客服 */
		public static final int CUSTOMER_SERVICE_CENTER_HOME_PAGE_ONLINE_BUTTON = 29;
		/** 客服中心界面 - 问题列表在线客服 */
		public static final int CUSTOMER_SERVICE_CENTER_QUESTION_LIST_ONLINE_BUTTON = 30;
		/** 客服中心界面 - 问题详情在线客服 */
		public static final int CUSTOMER_SERVICE_CENTER_QUESTION_DETAIL_ONLINE_BUTTON = 31;
		/** 客服中心界面 - 搜索结果页在线客服 */
		public static final int CUSTOMER_SERVICE_CENTER_SEARCH_PAGE_ONLINE_BUTTON = 32;
		/** 在线客服 - 登录 */
		public static final int ONLINE_CUSTOMER_SERVICE_CLICK_LOGIN = 33;

		/** 在线客服 - 真人交流 */
		public static final int ONLINE_CUSTOMER_SERVICE_CLICK_TEXT = 34;
		/** 在线客服 - 在线反馈 - 提交 */
		public static final int ONLINE_FEEDBACK_SUBMIT = 35;
		/** 在线客服 - 在线反馈 - 填写 */
		public static final int ONLINE_FEEDBACK_EDIT = 36;

		/** 客服中心界面 - 点击问题内容区域 */
		public static final int CUSTOMER_SERVICE_CENTER_QUESTION_DETAIL_CLICK_TEXT = 37;

		// 短信登录
		/** 点击短信登录 */
		public static final int ONLINE_CUSTOMER_SERVICE_CLICK_SMS_LOGIN = 38;

		/** 支付方式 */
		public static final int PAY_TYPE = 17;

		/** 其他方式登录界面 - 一键手机号登录 */
		public static final int OTHER_LOGIN_ONE_CLICK_PHONE_LOGIN = 63;

		// 社区
		/** 社区入口 */
		public static final int GATEWAY_COMMUNITY = 64;

		// 悬浮框
		/** 弹出领取礼包 */
		public static final int FLOATING_WINDOW_PAGE_POP_UP_GIFT = 67;
		/** 领取 */
		public static final int FLOATING_WINDOW_PAGE_GET_GIFT = 68;
		/** 知道了 */
		public static final int FLOATING_WINDOW_PAGE_CLOSE = 69;

		// 登录界面实名弹窗
		public static final int LOGIN_OPEN_REAL_NAME_VERIFICATION = 70;
		/**
		 * Each real-name dialog group repeats one shape of consecutive codes: open the
		 * verification, verify now, continue as a non-real-name guest, and non-mainland player,
		 * here 70 to 73 for the login screen.
		 */
		public static final int LOGIN_REAL_NAME_NOW = 71;
		public static final int LOGIN_NON_REAL_NAME_GUESTS = 72;
		public static final int LOGIN_NON_MAINLAND_GAME_PLAYER = 73;

		// 注册界面实名弹窗
		public static final int REG_OPEN_REAL_NAME_VERIFICATION = 74;
		/**
		 * The register screen uses the same four-code shape at 74 to 77.
		 */
		public static final int REG_REAL_NAME_NOW = 75;
		public static final int REG_NON_REAL_NAME_GUESTS = 76;
		public static final int REG_NON_MAINLAND_GAME_PLAYER = 77;

		// 实名断点提示
		public static final int REAL_NAME_PROMPT_10_MIN_TIPS = 78;
		/**
		 * The ten-minute prompt adds a tips code ahead of the four, giving five codes, 78 to 82.
		 */
		public static final int REAL_NAME_PROMPT_10_MIN_OPEN_REAL_NAME_VERIFICATION = 79;
		public static final int REAL_NAME_PROMPT_10_MIN_REAL_NAME_NOW = 80;
		public static final int REAL_NAME_PROMPT_10_MIN_NON_REAL_NAME_GUESTS = 81;
		public static final int REAL_NAME_PROMPT_10_MIN_NON_MAINLAND_GAME_PLAYER = 82;

		// 实名断点提示
		public static final int REAL_NAME_PROMPT_0_MIN_TIPS = 83;
		/**
		 * Same five-code layout as the ten-minute group, shifted by five to 83 to 87.
		 */
		public static final int REAL_NAME_PROMPT_0_MIN_OPEN_REAL_NAME_VERIFICATION = 84;
		public static final int REAL_NAME_PROMPT_0_MIN_REAL_NAME_NOW = 85;
		public static final int REAL_NAME_PROMPT_0_MIN_NON_REAL_NAME_GUESTS = 86;
		public static final int REAL_NAME_PROMPT_0_MIN_NON_MAINLAND_GAME_PLAYER = 87;

		// 实名充值提示
		public static final int PAY_REAL_NAME_TIPS = 88;
		/**
		 * Payment follows the five-code prompt layout too, 88 to 92.
		 */
		public static final int PAY_OPEN_REAL_NAME_VERIFICATION = 89;
		public static final int PAY_REAL_NAME_NOW = 90;
		public static final int PAY_NON_REAL_NAME_GUESTS = 91;
		public static final int PAY_NON_MAINLAND_GAME_PLAYER = 92;

		// 实名
		public static final int USER_OPEN_REAL_NAME_VERIFICATION = 93;
		/**
		 * The user-center group has no guest entry, so it takes only three codes, 93 to 95.
		 */
		public static final int USER_REAL_NAME_NOW = 94;
		public static final int USER_NON_MAINLAND_GAME_PLAYER = 95;

		// 实名单独关闭弹出框
		public static final int USER_REAL_NAME_GO_BACK = 96;
		/**
		 * 96 and 97 close the standalone real-name dialog, one by going back and one by closing.
		 */
		public static final int USER_REAL_NAME_CLOSE = 97;

		// 密码页弹窗
		public static final int FPW_OPEN_REAL_NAME_VERIFICATION = 98;
		/**
		 * The password screen group returns to the four-code shape, 98 to 101, the highest codes
		 * in the table.
		 */
		public static final int FPW_REAL_NAME_NOW = 99;
		public static final int FPW_NON_REAL_NAME_GUESTS = 100;
		public static final int FPW_NON_MAINLAND_GAME_PLAYER = 101;

		// 支付
		/** 打开支付界面 */
		public static final int PAY_OPEN = 14;
		/** 关闭支付界面 - X按钮 */
		public static final int PAY_CLOSE_BUTTON = 15;
		/** 关闭支付界面 - 返回键 */
		public static final int PAY_CLOSE_BACK_KEY = 16;

		// 其他用户操作事件
		///////////////////////////////////////////////////////////////////////////

		/** 悬浮按钮 */
		public static final int GATEWAY_FLOAT_BUTTON = 18;
		/** 用户中心 */
		public static final int GATEWAY_USER = 19;
		/** 礼包 */
		public static final int GATEWAY_GIFT = 20;
		/** 通知界面 */
		public static final int GATEWAY_MESSAGE = 21;
		/** 客服中心 */
		public static final int GATEWAY_CUSTOMER_SERVICE = 22;
		/** 游戏论坛 */
		public static final int GATEWAY_FORUM = 23;
		/** 游戏福利 */
		public static final int GATEWAY_WELFARE = 24;
		/** 游戏资讯 */
		public static final int GATEWAY_INFORMATION = 25;
		/** 短信验证码注册 */
		public static final int SMS_REGISTER = 26;
		/** 短信登录 */
		public static final int SMS_LOGIN = 27;

		// 忘记密码
		/** 忘记密码说明界面 - 客服 */
		public static final int FPW_CUSTOMER_SERVIC = 11;
		/** 忘记密码说明界面 - 需要验证 */
		public static final int FPW_VERIFICATION = 12;
		/** 忘记密码说明界面 - 重置后登录 */
		public static final int FPW_RESET_LOGIN = 13;

		/// 其他
		/** 账号手机验证 */
		public static final int SMS_ACCOUNT_LOGIN = 10;

		// 社区
		/** 一键加群 */
		public static final int COMMUNITY_PAGE_ONE_KEY_JOIN_GROUP = 65;
		/** 保存二维码 */
		public static final int COMMUNITY_PAGE_SAVE_QR_CODE = 66;
	}
	
	/**
	 * NAME and CODE are separate literals and nothing ties one to the other, so a release has to
	 * change both. Callers compiled against old values keep them until rebuilt.
	 */
	public static final class SDK_VERSION {
		/**
		 * SDK 版本号
		 */
		public static final String NAME = "2.0.6";
		/**
		 * SDK 版本编号
		 */
		public static final int CODE = 45;
	}

	/**
	 * Keys are lowercase words joined by underscores, and matching depends on the exact spelling,
	 * since nothing in this class normalizes case.
	 */
	public static final class KEY {
		/**
		 * 初始化
		 */
		public static final String INIT = "init";
		/**
		 * 启动
		 */
		public static final String START = "start_app";
		/**
		 * 激活
		 */
		public static final String ACTIVATE = "activate";
		/**
		 * 登录
		 */
		public static final String LOGIN = "login";
		/**
		 * 注册
		 */
		public static final String REGISTER = "register";
		/**
		 * 注销
		 */
		public static final String LOGOUT = "logout";
		/**
		 * 角色
		 */
		public static final String ROLE = "role";
		/**
		 * 角色创建
		 */
		public static final String ROLE_CREATE = "role_create";
		/**
		 * 角色登录
		 */
		public static final String ROLE_LOGIN = "role_login";
		/**
		 * 支付
		 */
		public static final String PAY = "pay";
		/**
		 * 开始在线时长
		 */
		public static final String START_ONLINE = "online_v2";
		/**
		 * 停止在线时长
		 */
		public static final String STOP_ONLINE = "stop_online";
		
		/**
		 * 第三方启动
		 */
		public static final String THIRD_START = "third_start";
		/**
		 * 第三方初始化（例如广点通）
		 */
		public static final String THIRD_INIT = "third_init";
		/**
		 * 第三方激活（例如广点通）
		 */
		public static final String THIRD_ACTIVATE = "third_activate";
		/**
		 * 第三方注册（例如广点通）
		 */
		public static final String THIRD_REGISTER = "third_register";
		/**
		 * 第三方角色创建（例如广点通）
		 */
		public static final String THIRD_ROLE_CREATE = "third_role_create";
		/**
		 * 第三方登录（例如广点通）
		 */
		public static final String THIRD_LOGIN = "third_login";
		/**
		 * 第三方角色升级
		 */
		public static final String THIRD_ROLE_LEVEL_UP = "third_role_level_up";
		/**
		 * 第三方支付（例如广点通）
		 */
		public static final String THIRD_PAY = "third_pay";
		/**
		 * 销毁在线时长
		 */
		public static final String DESTROY_ONLINE = "destroy_online";
		/**
		 * 关卡排行
		 */
		public static final String CASTLE_RANK = "castle_rank";
		/**
		 * 用户操作
		 */
		public static final String USER_ACTION = "user_action";
		/** 添加html5提供的日志 - 用于统计用户操作 */
		public static final String SMSDK_USER_ACTION = "smsdk_user_action";
		/**
		 * 提交日志
		 */
		public static final String OTHER = "other";
		/** 提交 html5提供的日志 - 用于统计用户操作  */
		public static final String SMSDK_USER_ACTION_UPLOAD_NOW = "smsdk_user_action_upload_now";

		/**
		 * 角色等级排行
		 */
		public static final String ROLE_RANK = "role_rank";
		/**
		 * 设备信息
		 */
		public static final String DEVICE_INFO = "device_info";
		/**
		 * 崩溃
		 */
		public static final String CRASH = "crash";

		/**
		 * Same string as START_ONLINE, so the two names are interchangeable and a received
		 * "online_v2" cannot tell them apart.
		 */
		public static final String ONLINE_V2 = "online_v2";

		/**
		 * The four TY_EVENT keys differ only in suffix; TY_EVENT_GET_URL_101 is a separate key
		 * from TY_EVENT_GET_URL, not a variant that matches it.
		 */
		public static final String TY_EVENT_GET_PHONE = "ty_event_get_phone";
		public static final String TY_EVENT_GET_TOKEN = "ty_event_get_token";
		public static final String TY_EVENT_GET_URL = "ty_event_get_url";
		public static final String TY_EVENT_GET_URL_101 = "ty_event_get_url_101";
	}

	/** 扩展事件的 key */
	public static final class EXT_KEY {

		/**
		 * 角色升级
		 */
		public static final String ROLE_LEVEL_UP = "role_lvlup";

		/**
		 * 开启微信游戏活动，初始化
		 */
		public static final String THIRD_GDT_INIT = "third_gdt_init";

		/**
		 * 上传金币消费
		 */
		public static final String COIN_CONSUME = "coin_consume";


		/**
		 * 上传金币获得
		 */
		public static final String COIN_GET = "coin_get";

		/**
		 * 开启微信游戏活动，请求支付事件
		 */
		public static final String REQUEST_PAY = "request_pay";

		/**
		 * Equal in value to KEY.ROLE_CREATE, as EXT_KEY.ROLE_LOGIN is to KEY.ROLE_LOGIN, so a bare
		 * string cannot show which class it came from.
		 */
		public static final String ROLE_CREATE = "role_create";

		/**
		 * 开启微信游戏活动，角色登录成功事件
		 */
		public static final String ROLE_LOGIN = "role_login";

		/**
		 * 今日头条系列回传，初始化sdk事件
		 */
		public static final String INIT_RESULT = "init_result";

		/**
		 * 今日头条系列回传，注册事件
		 */
		public static final String REGISTER_RESULT = "register_result";

		/**
		 * 今日头条系列回传，注册后登录事件
		 */
		public static final String LOGIN_AFTER_REGISTER_RESULT = "login_after_register_result";

		/**
		 * 今日头条系列回传，点击注册按钮事件
		 */
		public static final String CLICK_REGISTER_BUTTON = "click_register_button";

		/**
		 * 今日头条系列回传，进入登录界面事件
		 */
		public static final String IN_LOGINPAGE = "in_LoginPage";

		/**
		 * 今日头条系列回传，进入注册界面事件
		 */
		public static final String IN_REGISTER_PAGE = "in_register_page";

		/**
		 * 腾讯渠道回传，激活成功，首日登录或者首日注册
		 */
		public static final String TODAY_HEAD = "today_head";

		/**
		 * html5提供的上报事件 - 用户操作行为
		 */
		public static final String SMSDK_USER_ACTION_LOGIN_PAGE = "login_page";
		/**
		 * Page names are plain lowercase snake_case strings, unlike IN_LOGINPAGE above, whose
		 * value is mixed case.
		 */
		public static final String SMSDK_USER_ACTION_OTHER_LOGIN_PAGE = "other_login_page";
		public static final String SMSDK_USER_ACTION_SMS_LOGIN_PAGE = "sms_login_page";
		public static final String SMSDK_USER_ACTION_REG_PAGE = "reg_page";
		public static final String SMSDK_USER_ACTION_RETRIEVE_PASSWORD_PAGE = "retrieve_password_page";
		public static final String SMSDK_USER_ACTION_USER_PAGE = "user_page";
		public static final String SMSDK_USER_ACTION_PAYMENT_PAGE = "payment_page";
		public static final String SMSDK_USER_ACTION_CUSTOMER_SERVICE_PAGE = "customer_service_page";
		public static final String SMSDK_USER_ACTION_COMMUNITY_PAGE = "community_page";
		public static final String SMSDK_USER_ACTION_FLOATING_WINDOW_PAGE = "floating_window_page";
		/**
		 * The two prompt names differ only in the text inside the parentheses, 10min versus 0min,
		 * and match the REAL_NAME_PROMPT_10_MIN and REAL_NAME_PROMPT_0_MIN code groups by name.
		 */
		public static final String SMSDK_USER_ACTION_REAL_NAME_PROMPT_10_MIN = "real_name_prompt(10min)";
		public static final String SMSDK_USER_ACTION_REAL_NAME_PROMPT_0_MIN = "real_name_prompt(0min)";

		 /**
		  * Shares its gateway wording, by name only, with the GATEWAY_ user-action codes 18 to 25
		  * and 64.
		  */
		 public static final String SMSDK_USER_ACTION_GATEWAY_PAGE = "gateway_page";

	}
}
