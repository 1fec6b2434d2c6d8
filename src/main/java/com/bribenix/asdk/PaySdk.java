package com.bribenix.asdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import org.json.JSONObject;

/**
 * The channel behind SDKManager: init keeps the activity and the channel id, pay keeps the order,
 * and each channel overrides the calls it serves. The rest do nothing.
 */
public class PaySdk {
    // The "type" that Unity's userUpdate sends.
    public static final int UUT_CREATE_USER = 1;
    public static final int UUT_ENTER_GAME = 2;
    public static final int UUT_LEVEL_UP = 3;

    public Activity mainAct;
    public int channelId;
    public JSONObject user;
    public JSONObject payInfo;
    private boolean mInited = false;

    public void init(Activity act, int channelId) {
        this.mainAct = act;
        this.channelId = channelId;
        mInited = true;
    }

    public Boolean inited() {
        return mInited;
    }

    public void pay(JSONObject arg) {
        payInfo = arg;
    }

    public void showAdvertisement(JSONObject arg) {
        SDKManager.Instance().rewardFailed("showAdvertisement is not supported");
    }

    public boolean compareOrderId(String record, String orderId) {
        return false;
    }

    public void getProductInfos(JSONObject commodities) {
    }

    public void login(String args) {
    }

    public void logout(String args) {
    }

    public void showUserInfo(String args) {
    }

    public void userUpdate(JSONObject argsJson) {
    }

    public void activityResult(int requestCode, int resultCode, Intent data) {
    }

    public void requestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onBackPressed() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onRestart() {
    }

    public void onStop() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStart() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }
}
