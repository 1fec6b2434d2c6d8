/*
 * Singleton that delivers SDK events to Unity. sendMsg adds the event name under func_name to the
 * caller's map and sends its JSON text to dealPlatformMsg on platform_tools. sendException wraps
 * an error text as a getException event.
 */
package com.bribenix.asdk;

import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UnityMsg {
    private static UnityMsg sInstance;

    public static UnityMsg Instance() {
        if (sInstance == null)
            sInstance = new UnityMsg();
        return sInstance;
    }

    public void sendMsg(Map<String, Object> mp, String funcName) {
        mp.put("func_name", funcName);
        UnityPlayer.UnitySendMessage("platform_tools", "dealPlatformMsg", new JSONObject(mp).toString());
    }

    public void sendException(String txt) {
        Map<String, Object> mp = new HashMap<String, Object>();
        mp.put("error", txt);
        sendMsg(mp, "getException");
    }
}
