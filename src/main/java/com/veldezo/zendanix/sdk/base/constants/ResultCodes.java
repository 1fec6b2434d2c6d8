package com.veldezo.zendanix.sdk.base.constants;

/**
 * 此类是SDK错误返回值
 *
 */
public class ResultCodes {

	/** 初始化 -- 初始化结果：成功 */

	public static final int INIT_SUCCESS = 0;

	/** 初始化 -- 初始化结果：失败 */

	public static final int INIT_FAILURE = -1;

	/** 登录 -- 登录结果：成功 */

	public static final int LOGIN_SUCCESS = 0;

	/** 登录 -- 登录结果：取消 */

	public static final int LOGIN_CANCEL = 201;

	/** 登录 -- 登录结果：失败 */

	public static final int LOGIN_FAIL = 203;

	/** 支付 -- 支付结果：成功 */

	public static final int PAYMENT_SUCCESS = 0;

	/** 支付 -- 支付结果：失败 */

	public static final int PAYMENT_FAIL = 401;

	/** 支付 -- 支付结果：确认中 */

	public static final int PAYMENT_CONFIRMATION = 402;

	/** 支付 -- 支付结果：取消 */

	public static final int PAYMENT_CANCEL = 403;

	/** 退出 -- 结果：退出成功 */

	public static final int EXIT_SUCCESS = 0;

	/** 退出 -- 结果：退出取消 */

	public static final int EXIT_CANCEL = 201;

	/** 注销 -- 注销结果：注销成功 */

	public static final int LOGOUT_SUCCESS = 0;

	/** 系统结果：系统错误 */

	public static final int SYSTEM_ERROR = 300;

	/** 系统结果：参数错误 */

	public static final int PARAMETER_ERROR = 301;

	/** 系统结果：网络错误 */

	public static final int NETWORK_ERROR = 302;

	/** 按钮文字 */
	public static class ButtonTexts {
		public static final String cancelText = "取消";
		public static final String confirmText = "确定";
	}

	/** 页面间传递的参数名 */
	public static class IntentExtras {
		public static final String IS_LANDSCAPE = "is_landscape";
		public static final String TYPE = "type";
		public static final String URL = "url";
	}

}
