/*
 * STAND-IN: Kuaishou's Turbo attribution SDK (an ad attribution service, a vendor AAR that no registry
 * serves). Only the members that mobi.zendanix.tj calls; nothing is reported anywhere.
 */
package com.kwai.monitor.log;

public class TurboAgent {
    public static void init(TurboConfig config) {
    }

    public static void onAppActive() {
    }

    public static void onRegister() {
    }

    public static void onPay(double money) {
    }

    public static void onNextDayStay() {
    }

    public static void onWeekStay() {
    }
}
