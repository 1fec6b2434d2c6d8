package com.veldezo.zendanix.sdk.base.constants;

/**
 * 资源常量
 */
public class ResourceConstants {

    public static class ResourceStrings {
        public static final String RESOURCE_TEXT = "资源信息";
    }
}
