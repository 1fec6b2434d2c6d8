package mobi.zendanix.integrate.game;

/** What the anti-addiction check reports to the game. */
public interface GameSDKPreventAddictionListener {
    void onResult(boolean result);
}
