/*
 * STAND-IN: the SDK's payment plugin (a billing service, loaded by PluginLoader as plugin type 2),
 * which can't be had here. It takes the order and answers unpaid: it reports PAY_FAILED with the
 * order's data. Only test code may set "paid", after which it reports PAY_SUCCESS.
 */
package com.veldezo.zendanix.plugin;

import android.app.Activity;

import com.veldezo.zendanix.sdk.game.payment.PayCallback;
import com.veldezo.zendanix.sdk.game.payment.PayParams;
import com.veldezo.zendanix.sdk.game.payment.Payable;

import org.json.JSONObject;

public class PayPlugin implements Payable {
    /** Set by tests alone. */
    public static boolean paid;

    @Override
    public void pay(Activity activity, PayParams params, PayCallback callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("cp_order_id", params.cpOrderId).put("product_id", params.productId)
                    .put("amount", params.requestAmount);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        callback.onCallback(paid ? PayCallback.ResultCodes.PAY_SUCCESS : PayCallback.ResultCodes.PAY_FAILED,
                data, activity);
    }

    @Override
    public String getVersion() {
        return "standin-1";
    }
}
