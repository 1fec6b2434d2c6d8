/*
 * Defines the numeric result codes the SDK reports for init, login, logout, payment and exit, plus
 * string role-report types. Several codes share a value, so a code only has meaning next to the
 * operation that produced it.
 */
package com.veldezo.zendanix.sdk.game;

/**
 * SDK 状态码
 */

public class StateCodes {

    /**
     * Success for init, payment, login, logout and exit all use 0, so a caller checks the code
     * against the call it made, not against a single success constant.
     */
    public static final int INIT_SUCCESS = 0;// 初始化成功
    public static final int INIT_FAILURE = -1;// 初始化失败
    public static final int PAYMENT_SUCCESS = 0;// 支付成功
    public static final int PAYMENT_FAIL = 401;// 支付失败
    public static final int PAYMENT_CONFIRMATION = 402;// 支付确认中
    public static final int PAYMENT_CANCEL = 403;// 取消支付
    /**
     * Holds the same value as EXIT_CANCEL (201), so a 201 means a cancelled login or a cancelled
     * exit, depending on which callback delivered it.
     */
    public static final int LOGIN_CANCEL = 201;// 取消登录
    public static final int LOGIN_SUCCESS = 0;// 登录成功
    public static final int LOGIN_FAIL = 203;// 登录失败
    public static final int LOGOUT_SUCCESS = 0;// 登出成功
    public static final int EXIT_CANCEL = 201;// 取消退出
    public static final int EXIT_SUCCESS = 0;// 同意退出
    public static final int SYSTEM_ERROR = 300;// 系统错误
    public static final int PARAMETER_ERROR = 301;// 参数错误
    public static final int NETWORK_ERROR = 302;// 网络错误


    /**
     * 角色类型,联系服务端
     */
    public static final class RoleType {
        /**
         * Role types are strings, not ints, so a report compares them with equals against "0" to
         * "3".
         */
        public static final String ROLE_CREATE = "0";// 角色创建
        public static final String ROLE_LOGIN = "1";// 角色登录
        public static final String ROLE_LEVEL_UP = "2";// 角色升级
        public static final String BUILDING_LEVEL_UP = "3";// 建筑升级
    }
}
