/*
 * STAND-IN: the HIO attribution SDK (an ad attribution service, a vendor AAR that no registry serves).
 * Only the members that mobi.zendanix.tj calls; nothing is reported anywhere.
 */
package com.hio.sdk;

import android.content.Context;

import com.hio.sdk.common.modle.OaidSupport;

import java.util.HashMap;

public class HIOSDK {
    private static final HIOSDK INSTANCE = new HIOSDK();

    public static HIOSDK getInstance() {
        return INSTANCE;
    }

    public void setOAID(Context context, String oaid) {
    }

    public void setShowToast(boolean show) {
    }

    public void setLogEnable(boolean enable) {
    }

    public void setEnvironment(int environment) {
    }

    public void init(Context context, String appId, String token, OaidSupport oaidSupport) {
    }

    public void onEvent(String event, HashMap<String, Object> params) {
    }
}
