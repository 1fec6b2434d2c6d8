/*
 * STAND-IN: the Google Play channel (billing and rewarded ads), a store service that isn't rebuilt
 * here. It answers unpaid and with no reward; compareOrderId really matches a record's order_id.
 */
package com.bribenix.asdk;

import org.json.JSONException;
import org.json.JSONObject;

public class GooglePay extends PaySdk {
    /** Only code among the tests sets this. */
    static boolean paid = false;

    @Override
    public void pay(JSONObject arg) {
        super.pay(arg);
        String orderId = arg.optString("order_id");
        if (paid) {
            SDKManager.Instance().paySuccessed(orderId, arg.optInt("commodity_id"), arg.optLong("uid"));
        } else {
            SDKManager.Instance().payFailed(orderId, -1, "unpaid");
        }
    }

    @Override
    public void showAdvertisement(JSONObject arg) {
        SDKManager.Instance().rewardFailed("no reward");
    }

    @Override
    public boolean compareOrderId(String record, String orderId) {
        try {
            return new JSONObject(record).getString("order_id").equals(orderId);
        } catch (JSONException e) {
            return false;
        }
    }
}
