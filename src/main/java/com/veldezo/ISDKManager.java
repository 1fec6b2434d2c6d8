package com.veldezo;

import android.app.Activity;

import com.veldezo.entity.ConsumptionGameGold;
import com.veldezo.entity.GainGameGold;
import com.veldezo.entity.GameRoleInfo;
import com.veldezo.entity.SDKInitInfo;
import com.veldezo.entity.SDKLoginInfo;
import com.veldezo.entity.SDKPaymentInfo;
import com.veldezo.listener.OnPreventAddictionListener;

/**
 * SDK 对游戏提供的接口。
 */
public interface ISDKManager {

    void sdkInit(SDKInitInfo sdkInitInfo);

    void sdkLogin(SDKLoginInfo sdkLoginInfo);

    void sdkFloat(boolean show);

    void sdkPay(SDKPaymentInfo sdkPaymentInfo);

    void sdkRoleInfo(GameRoleInfo gameRoleInfo);

    void sdkGainGameGold(GainGameGold gainGameGold);

    void sdkCsptGameGold(ConsumptionGameGold consumptionGameGold);

    void sdkLogout();

    void sdkPreventAddiction(OnPreventAddictionListener onPreventAddictionListener);

    void onSdkPause(Activity activity);

    void onSdkResume(Activity activity);

    void sdkDestroy();
}
