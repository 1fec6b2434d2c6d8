/*
 * A no-argument callback whose onClose method is invoked when something closes.
 */
package com.veldezo.zendanix.sdk.base.callback;

/**
 * 关闭时的回调
 */
public interface CloseCallback {

    void onClose();
}
