package mobi.zendanix.integrate.game;

/** What a login reports to the game. */
public interface GameSDKLoginListener {
    void onLoginSuccess(UserInfo userInfo);

    void onLoginFailed(int code, String msg);

    void onLoginCancel();
}
