/*
 * STAND-IN: UC's Gism attribution SDK (an ad attribution service, a vendor AAR that no registry serves).
 * Only the members that mobi.zendanix.tj calls; nothing is reported anywhere.
 */
package com.gism.sdk;

public class GismSDK {
    public static void debug() {
    }

    public static void init(GismConfig config) {
    }

    public static void onEvent(GismEventBuilder event) {
    }

    public static void onExitApp() {
    }

    public static void onLaunchApp() {
    }
}
