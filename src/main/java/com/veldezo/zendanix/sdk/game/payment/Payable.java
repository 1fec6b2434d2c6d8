/*
 * The contract a payment module implements: start a payment from an Activity, report through
 * PayCallback, and give its version.
 */
package com.veldezo.zendanix.sdk.game.payment;

import android.app.Activity;

public interface Payable {
    void pay(Activity activity, PayParams params, PayCallback callback);
    String getVersion();
}
