package mobi.zendanix.integrate.result;

import org.json.JSONObject;

/** The update check's reply (update_app): its code and the new version's data. */
public class StrongUpdateResult {
    private final String code;
    private final String updateUrl;
    private final int versionCode;
    private final String showTime;
    private final String updateType;
    private final String content;

    public StrongUpdateResult(String code, JSONObject data) {
        this.code = code;
        updateUrl = data.optString("update_url");
        versionCode = data.optInt("version_code");
        showTime = data.optString("show_time");
        updateType = data.optString("update_type");
        content = data.optString("content");
    }

    public String getCode() {
        return code;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getShowTime() {
        return showTime;
    }

    public String getUpdateType() {
        return updateType;
    }

    public String getContent() {
        return content;
    }
}
