package com.veldezo.zendanix.sdk.base.constants;

/**
 * 此类是常量参数类
 */
public class ResourceConstants {

    public static class ResourceStrings {
        public static final String RESOURCE_TEXT = "资源信息";
    }
}
