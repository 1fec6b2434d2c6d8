package mobi.zendanix.integrate.game;

/** What a payment reports to the game. */
public interface GameSDKPaymentListener {
    void onPaySuccess();

    void onPayFailed(int code, String msg);

    void onPayCancel();

    void onPayFinished(int code, String msg);
}
