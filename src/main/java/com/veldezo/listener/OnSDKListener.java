package com.veldezo.listener;

import com.veldezo.entity.CallbackInfo;

/**
 * SDK 结果回调：结果码见 ResultCodes（0 成功，201 取消，203 登录失败，401~403 支付）。
 */
public interface OnSDKListener {

    void onInit(int resultCode);

    void onLogin(CallbackInfo callbackInfo, int resultCode);

    void onLogout(int resultCode);

    void onExit(int resultCode);

    void onPay(int resultCode);
}
