package mobi.zendanix.integrate.game;

/** The game's listener for the welcome after a login; the SDK calls nothing on it yet. */
public interface GameSDKWelcomeListener {
}
