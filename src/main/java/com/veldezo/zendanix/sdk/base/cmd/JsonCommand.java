/*
 * Builds the JSON body for a command request and parses the command the server sends back.
 * buildRequest flattens app, channel, device and SDK values plus the current time into a JSON
 * string. getUrl and usesEncryption tell the BaseCommand parent where the request goes and that
 * the exchange is encrypted. parse reads the reply's data object into a CommandData.
 */
package com.veldezo.zendanix.sdk.base.cmd;

import com.veldezo.zendanix.sdk.base.constants.Constants2.DeviceKeys;
import com.veldezo.zendanix.sdk.base.constants.Constants2.UrlConfig;
import com.veldezo.zendanix.sdk.base.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonCommand extends BaseCommand<String, String> {

    /**
     * The mark field is fixed at 2. If any put throws, the exception is printed and the fields
     * already set are still serialized, so the returned string is never null.
     */
    public String buildRequest(String appId, String packageName, int versionCode,
                               int channelId, String channelName, String imei, String sdkVersion, int tag, String titleOrAppId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(DeviceKeys.MARK, 2);
            jsonObject.put(DeviceKeys.AI, appId);
            jsonObject.put(DeviceKeys.PN, packageName);
            jsonObject.put(DeviceKeys.AV, versionCode);
            jsonObject.put(DeviceKeys.CD, channelId);
            jsonObject.put(DeviceKeys.CN, channelName);
            jsonObject.put(DeviceKeys.IMEI, imei);
            jsonObject.put(DeviceKeys.SV, sdkVersion);
            jsonObject.put(DeviceKeys.TAG, tag);
            jsonObject.put(DeviceKeys.TITLE, titleOrAppId);
            jsonObject.put(DeviceKeys.TIME, CommonUtils.getCurrentTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    protected String getUrl() {
        return UrlConfig.COMMAND_URL;
    }

    @Override
    protected boolean usesEncryption() {
        return true;
    }

    /**
     * If the reply is not valid JSON, or has no data object, an empty CommandData is returned. In
     * that case its numbers are 0 and its strings are null. Keys missing inside data become 0 or
     * an empty string through the opt getters, so callers cannot tell an absent value from a real
     * zero.
     */
    public CommandData parse(String result) {
        CommandData commandData = new CommandData();
        try {
            JSONObject root = new JSONObject(result);
            JSONObject jsonObject = root.optJSONObject(DeviceKeys.DATA);
            if (jsonObject != null) {
                commandData.tag = jsonObject.optInt(DeviceKeys.TAG);
                commandData.title = jsonObject.optString(DeviceKeys.TITLE);
                commandData.url = jsonObject.optString(DeviceKeys.URL);
                commandData.message = jsonObject.optString(DeviceKeys.MESSAGE);
                commandData.timestamp = jsonObject.optLong(DeviceKeys.TIMESTAMP);
                commandData.version = jsonObject.optInt(DeviceKeys.VERSION);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return commandData;
    }

    /**
     * Plain holder that only parse fills; callers read its public fields directly.
     */
    public static class CommandData {
        public int tag;
        public String title;
        public String url;
        public String message;
        public long timestamp;
        public int version;
    }
}
