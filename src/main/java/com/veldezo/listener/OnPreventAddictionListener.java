package com.veldezo.listener;

/**
 * 防沉迷查询结果回调。
 */
public interface OnPreventAddictionListener {

    void onResult(boolean result);
}
