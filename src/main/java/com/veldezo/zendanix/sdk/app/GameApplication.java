package com.veldezo.zendanix.sdk.app;

import android.app.Application;

import com.veldezo.zendanix.sdk.base.constants.Constants2;
import com.veldezo.zendanix.sdk.base.share.TjUtils;
import com.veldezo.zendanix.sdk.base.util.CacheUtil;
import com.veldezo.zendanix.sdk.base.util.FileUtil;
import com.veldezo.zendanix.sdk.game.ZendaNixSDKManager;

import org.json.JSONObject;

/**
 * Application base of the game: stores the packaging's SDK identity (the asset data.sm) as the
 * SDK config that every request carries, and creates the statistics SDK.
 */
public abstract class GameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        JSONObject config = new JSONObject();
        try {
            JSONObject data = new JSONObject(FileUtil.readFile(this, "data.sm"));
            config.put("SDK_IDENTIFY", data.optString("SDK_ID"));
            config.put("SERIAL_ID", data.optString("SERIAL_ID"));
            config.put("SERIAL_VERSION", data.optString("SERIAL_VERSION"));
            config.put("CHANNEL_ID", data.optString("CHANNEL_ID"));
            config.put("CHANNEL_VERSION", data.optString("CHANNEL_VERSION"));
            config.put("SPREAD_ID", data.optString("SPREAD_ID"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        CacheUtil.putString(this, Constants2.StorageKeys.SDK_CONFIG, config.toString());
        // Branch 1 is the statistics SDK's own default branch.
        TjUtils.tjCreate(this, config.optString("CHANNEL_ID"), getRhSdkVersion(),
                config.optString("SDK_IDENTIFY"), 1, ZendaNixSDKManager.SDK_VERSION_NAME, getChannelLabel());
    }

    /**
     * 融合SDK的版本号
     */
    public abstract String getRhSdkVersion();

    /**
     * 渠道标识
     */
    public abstract String getChannelLabel();
}
