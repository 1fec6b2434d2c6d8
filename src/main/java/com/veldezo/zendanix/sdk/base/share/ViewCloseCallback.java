package com.veldezo.zendanix.sdk.base.share;

/**
 * 关闭view对话框的回调
 */
public interface ViewCloseCallback {

    /**
     * 关闭对话框的回调。
     */
    void onClose();
}
