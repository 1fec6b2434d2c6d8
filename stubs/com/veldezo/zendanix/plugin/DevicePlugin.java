/*
 * STAND-IN: the SDK's device-check plugin (a device's own check, loaded by PluginLoader as plugin
 * type 3), which can't be had here. It reports FLAG_ONE (device flagged) when the collected device
 * info names no device id at all, else FLAG_TWO (checked, nothing found).
 */
package com.veldezo.zendanix.plugin;

import android.app.Activity;

import com.veldezo.zendanix.sdk.game.device.CollectCallback;
import com.veldezo.zendanix.sdk.game.device.Collectable;

import org.json.JSONObject;

public class DevicePlugin implements Collectable {

    @Override
    public void collect(Activity context, JSONObject deviceId, CollectCallback collectCallback) {
        boolean anonymous = deviceId == null || deviceId.length() == 0;
        collectCallback.onCallback(anonymous ? CollectCallback.CollectFlags.FLAG_ONE
                : CollectCallback.CollectFlags.FLAG_TWO, context);
    }

    @Override
    public String getVersion() {
        return "standin-1";
    }
}
