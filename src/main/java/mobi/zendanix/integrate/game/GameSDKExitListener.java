package mobi.zendanix.integrate.game;

/** What the exit dialog reports to the game. */
public interface GameSDKExitListener {
    void onExit(int code, String msg);

    void onCancel(int code, String msg);
}
