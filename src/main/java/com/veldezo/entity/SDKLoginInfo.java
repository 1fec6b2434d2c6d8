package com.veldezo.entity;

import android.app.Activity;

/**
 * 登录信息：发起登录的界面。
 */
public class SDKLoginInfo {

    private Activity activity;

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
