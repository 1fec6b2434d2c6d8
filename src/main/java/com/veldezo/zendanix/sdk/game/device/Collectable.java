/*
 * Contract for a collector that writes into a JSON object and then reports through
 * CollectCallback.
 */
package com.veldezo.zendanix.sdk.game.device;

import android.app.Activity;

import org.json.JSONObject;

public interface Collectable {

    /**
     * The JSON argument is filled by the implementation; collectCallback is how completion is
     * signalled.
     */
    void collect(Activity context, JSONObject deviceId, CollectCallback collectCallback);

    String getVersion();

}
