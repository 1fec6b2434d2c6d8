/*
 * Acts as the single ISDKManager entry point a game calls, and forwards every request to the
 * GameSdk singleton. Init, login, pay and logout catch and print any exception, so a failure in
 * those calls never reaches the caller. The other methods, including exit and the lifecycle hooks,
 * let exceptions pass through. Init must come first, because it records the branch version in
 * local storage before GameSdk is started.
 */
package com.veldezo.zendanix.sdk.game;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.veldezo.ISDKManager;
import com.veldezo.entity.ConsumptionGameGold;
import com.veldezo.entity.GainGameGold;
import com.veldezo.entity.GameRoleInfo;
import com.veldezo.entity.SDKInitInfo;
import com.veldezo.entity.SDKLoginInfo;
import com.veldezo.entity.SDKPaymentInfo;
import com.veldezo.listener.OnPreventAddictionListener;
import com.veldezo.zendanix.sdk.base.constants.Constants2;
import com.veldezo.zendanix.sdk.base.share.LocalStorageMain;

public class ZendaNixSDKManager implements ISDKManager {

    // sdk主版本号
    public static final String SDK_VERSION_NAME = "3.5.6";
    // 开发版本号
    public static final String SDK_DEVELOP_VERSION = "3.5.6";
    // 分支版本号
    public static final String SDK_BRANCH_VERSION = "";
    /**
     * Filled lazily by getInstance and never cleared, so every caller shares this one object for
     * the life of the process.
     */
    private static ZendaNixSDKManager instance;

    private ZendaNixSDKManager() {
    }

    /**
     * Double-checked lock so that only the first caller creates the manager; later calls return
     * the same instance whatever context they pass.
     */
    public static ZendaNixSDKManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ZendaNixSDKManager.class) {
                if (instance == null) {
                    instance = new ZendaNixSDKManager();
                }
            }
        }

        return instance;
    }

    /**
     * 初始化
     *
     * @param sdkInitInfo 初始化信息
     */
    @Override
    public void sdkInit(@NonNull SDKInitInfo sdkInitInfo) {
        // Written before initialize runs, so the branch version is in storage even when initialize
        // throws.
        LocalStorageMain.getInstance(sdkInitInfo.getContext()).putString(Constants2.StorageKeys.SDK_BRANCH_VERSION, SDK_BRANCH_VERSION);
        // An init failure is only printed here, so a caller can't tell failure from success
        // through this method.
        try {
            GameSdk.getInstance().initialize(sdkInitInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 登录
     */
    @Override
    public void sdkLogin(@NonNull SDKLoginInfo sdkLoginInfo) {
        try {
            GameSdk.getInstance().login(sdkLoginInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 悬浮框
     * show true false
     */
    @Override
    public void sdkFloat(boolean show) {
        // True brings the float view back with resumeFloatView; false only hides it and doesn't
        // tear it down.
        if (show)
            GameSdk.getInstance().resumeFloatView();
        else
            GameSdk.getInstance().hideFloatView();
    }

    /**
     * 支付
     *
     */
    @Override
    public void sdkPay(@NonNull SDKPaymentInfo sdkPaymentInfo) {
        try {
            GameSdk.getInstance().pay(sdkPaymentInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 游戏退出
     */
    public void exit(Activity activity) {
        // Unlike init, login, pay and logout, exit is not wrapped in try/catch, so exceptions
        // reach the caller.
        GameSdk.getInstance().exit(activity);
    }


    /**
     * sdk上报玩家游戏角色等级状态信息
     * type 联系服务端
     * 0、角色创建
     * 1、角色登录
     * 2、角色升级
     * 3、建筑升级
     */
    @Override
    public void sdkRoleInfo(@NonNull GameRoleInfo gameRoleInfo) {
        // The role-event type ("0" to "3", see StateCodes.RoleType) travels inside gameRoleInfo
        // and is passed on unchanged.
        GameSdk.getInstance().reportRoleInfo(gameRoleInfo);
    }


    /**
     * 充值
     *
     */
    @Override
    public void sdkGainGameGold(@NonNull GainGameGold gainGameGold) {
        GameSdk.getInstance().onGain(gainGameGold);

    }

    /**
     * 消费
     *
     */
    @Override
    public void sdkCsptGameGold(@NonNull ConsumptionGameGold consumptionGameGold) {
        GameSdk.getInstance().onConsume(consumptionGameGold);

    }

    /**
     * 注销
     */
    @Override
    public void sdkLogout() {
        try {
            GameSdk.getInstance().logout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 防沉迷
     *
     */
    @Override
    public void sdkPreventAddiction(OnPreventAddictionListener onPreventAddictionListener) {
        GameSdk.getInstance().setPreventAddictionListener(onPreventAddictionListener);
    }

    /**
     * 进入暂停状态
     *
     */
    @Override
    public void onSdkPause(@NonNull Activity activity) {
        // Lifecycle hooks are meant to be called from the matching Activity callbacks so GameSdk
        // can pause and resume its own UI.
        GameSdk.getInstance().onPause(activity);
    }

    /**
     * 恢复激活状态
     *
     */
    @Override
    public void onSdkResume(@NonNull Activity activity) {
        GameSdk.getInstance().onResume(activity);
    }

    /**
     * 对应的是onStop()方法
     */
    public void onSdkStop(@NonNull Activity activity) {
        GameSdk.getInstance().onStop(activity);
    }


    /**
     * 对应的是onRestart()
     */
    public void onSdkRestart(@NonNull Activity activity) {
        GameSdk.getInstance().onRestart(activity);
    }


    /**
     * 强制退出
     */
    public void forceQuit() {
        // Forwards directly with no Activity argument and no exception handling, unlike
        // exit(Activity).
        GameSdk.getInstance().forceQuit();
    }

    /**
     * 销毁SDK
     */
    @Override
    public void sdkDestroy() {
        GameSdk.getInstance().destroy();
    }


}
