package mobi.zendanix.integrate.result;

import org.json.JSONObject;

/** The agreement versions and pages (get_agree); a version of 0 means nothing to show. */
public class AgreeResult {
    private final int privacyVersion;
    private final int userVersion;
    private final String userUrl;
    private final String privacyUrl;

    public AgreeResult(JSONObject data) {
        privacyVersion = data.optInt("privacy_version");
        userVersion = data.optInt("user_version");
        userUrl = data.optString("user_url");
        privacyUrl = data.optString("privacy_url");
    }

    public int getPrivacyVersion() {
        return privacyVersion;
    }

    public int getUserVersion() {
        return userVersion;
    }

    public String getUserUrl() {
        return userUrl;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    @Override
    public String toString() {
        return "AgreeResult{privacyVersion=" + privacyVersion + ", userVersion=" + userVersion
                + ", userUrl=" + userUrl + ", privacyUrl=" + privacyUrl + "}";
    }
}
