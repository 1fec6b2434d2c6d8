package mobi.zendanix.integrate.game;

/** The game's listener for the develop methods; the SDK calls nothing on it yet. */
public interface GameSDKDevelopListener {
}
