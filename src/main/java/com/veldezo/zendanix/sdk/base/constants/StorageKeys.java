package com.veldezo.zendanix.sdk.base.constants;

/**
 * 账号记录的字段名
 */
public class StorageKeys {
    public static final String KEY = "key";
    public static final String PHONE = "phone";
}
