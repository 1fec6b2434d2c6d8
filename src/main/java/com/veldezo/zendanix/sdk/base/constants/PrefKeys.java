package com.veldezo.zendanix.sdk.base.constants;

/**
 * 偏好存储的键
 */
public class PrefKeys {
    public static final String currentPage = "source_page";
    public static final String KEY_CUR_PAGE_TAG = "source_page";
    public static final String PHONE = "phone";
}
