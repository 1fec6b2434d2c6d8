package mobi.zendanix.integrate.result;

import org.json.JSONObject;

/** The verified login (user_verify). */
public class LoginResult {
    private final String loginAccount;
    private final String openId;
    private final String sessionId;
    private final String coreUser;
    private final String channelOpenId;
    private final String additional;
    private final String doubtableId;
    private final boolean register;

    public LoginResult(JSONObject data) {
        loginAccount = data.optString("login_account");
        openId = data.optString("open_id");
        sessionId = data.optString("session_id");
        coreUser = data.optString("core_user");
        channelOpenId = data.optString("channel_open_id");
        additional = data.optString("additional");
        doubtableId = data.optString("doubtable_id");
        register = data.optInt("is_register") == 1;
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public String getOpenId() {
        return openId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getCoreUser() {
        return coreUser;
    }

    public String getChannelOpenId() {
        return channelOpenId;
    }

    public String getAdditional() {
        return additional;
    }

    public String getDoubtableId() {
        return doubtableId;
    }

    public boolean isRegister() {
        return register;
    }
}
