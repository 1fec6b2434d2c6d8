package com.veldezo.entity;

import android.content.Context;
import com.veldezo.listener.OnSDKListener;

/**
 * 初始化信息：游戏传给 SDK 的上下文、结果回调和横竖屏。
 */
public class SDKInitInfo {

    private Context context;
    private OnSDKListener sdkListener;
    private boolean islandspace;
    private String appid;
    private String extStr;

    public Context getContext() {
        return context;
    }

    public OnSDKListener getSdkListener() {
        return sdkListener;
    }

    public boolean islandspace() {
        return islandspace;
    }

    public String getAppid() {
        return appid;
    }

    public String getExtStr() {
        return extStr;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setSdkListener(OnSDKListener sdkListener) {
        this.sdkListener = sdkListener;
    }

    public void setIslandspace(boolean islandspace) {
        this.islandspace = islandspace;
    }
}
