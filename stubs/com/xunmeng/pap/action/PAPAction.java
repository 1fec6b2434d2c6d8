/*
 * STAND-IN: Pinduoduo's PAP action SDK (an ad attribution service, a vendor AAR that no registry serves).
 * Only the members that mobi.zendanix.tj calls; nothing is reported anywhere.
 */
package com.xunmeng.pap.action;

import android.content.Context;

public class PAPAction {
    public static void init(Context context, String appId, String appKey, boolean debug) {
    }
}
