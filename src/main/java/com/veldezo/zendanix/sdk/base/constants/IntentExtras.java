package com.veldezo.zendanix.sdk.base.constants;

/**
 * 此类是常量参数类
 */
public class IntentExtras {
    public static final String isShow = "is_show";
    public static final String passwordMode = "password_type";
    public static final String TITLE = "title";
    public static final String URL = "url";
}
