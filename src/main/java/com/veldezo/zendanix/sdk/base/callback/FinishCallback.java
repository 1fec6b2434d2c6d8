/*
 * A no-argument callback whose onFinish method is invoked when something finishes.
 */
package com.veldezo.zendanix.sdk.base.callback;

/**
 * 结束时的回调
 */
public interface FinishCallback {

    void onFinish();
}
