/*
 * Defines how a payment module reports back: a single call carries an integer result code, a JSON
 * payload and the Activity involved, and the nested classes hold the shared code and key
 * constants.
 */
package com.veldezo.zendanix.sdk.game.payment;

import android.app.Activity;

import org.json.JSONObject;

public interface PayCallback {


    /**
     * Codes are plain ints rather than an enum and are not contiguous, so onCallback can receive
     * any int and callers must compare against these constants.
     */
    final class ResultCodes {
        public static final int PAY_SUCCESS = 1;
        public static final int PAY_FAILED = 2;
        public static final int PAY_CANCEL = 3;
        public static final int PAY_PROCESSING = 4;
        public static final int QUICK_RECHARGE = 8;
        public static final int SHOW_GIFT_PACKAGE = 22;
        public static final int CUSTOMER_SERVICE = 50;
        public static final int QUICK_PAY = 100;
        public static final int SEND_ID_CARD = 296;
    }

    final class SubjectKeys {
        public static final String subjectId = "subject_id";
    }

    void onCallback(int resultCode, JSONObject data, Activity activity);
}
