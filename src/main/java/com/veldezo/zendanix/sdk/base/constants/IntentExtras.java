package com.veldezo.zendanix.sdk.base.constants;

/**
 * 页面间传递的参数名
 */
public class IntentExtras {
    public static final String isShow = "is_show";
    public static final String passwordMode = "password_type";
    public static final String TITLE = "title";
    public static final String URL = "url";
}
