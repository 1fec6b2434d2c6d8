package mobi.zendanix.integrate.game;

/** The account that a login hands the game: its login account, channel label and session. */
public class UserInfo {
    private String loginAccount;
    private String channelLabel;
    private String sessionId;

    public String getLoginAccount() {
        return loginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public void setChannelLabel(String channelLabel) {
        this.channelLabel = channelLabel;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
