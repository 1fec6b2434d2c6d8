package mobi.zendanix.integrate.game;

/** What the SDK's init reports to the game. */
public interface GameSDKInitListener {
    void onInitSuccess();

    void onInitFailed(int code, String msg);
}
