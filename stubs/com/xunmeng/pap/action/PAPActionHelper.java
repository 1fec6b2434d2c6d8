/*
 * STAND-IN: Pinduoduo PAP's events (vendor AAR that no registry serves). Only the members that
 * mobi.zendanix.tj calls; nothing is reported anywhere.
 */
package com.xunmeng.pap.action;

public class PAPActionHelper {
    public static void onEventRegister(int way, boolean success) {
    }

    public static void onEventOrderWay(int way, long money, boolean success) {
    }
}
