package com.veldezo.zendanix.sdk.base;

/**
 * SDK使用错误（参数缺失等）
 */
public class SmException extends RuntimeException {

    public SmException(String message) {
        super(message);
    }
}
