/*
 * A callback that delivers a single String result through onResult.
 */
package com.veldezo.zendanix.sdk.base.callback;

/**
 * 一个参数的回调
 */
public interface StringCallback {

    void onResult(String param);
}
