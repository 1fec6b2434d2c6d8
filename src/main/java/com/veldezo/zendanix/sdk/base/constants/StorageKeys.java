package com.veldezo.zendanix.sdk.base.constants;

/**
 * 此类是常量参数类
 */
public class StorageKeys {
    public static final String KEY = "key";
    public static final String PHONE = "phone";
}
