package mobi.zendanix.integrate.game;

/** What a logout reports to the game. */
public interface GameSDKLogoutListener {
    void onLogoutSuccess();

    void onLogoutFailed(int code, String msg);
}
