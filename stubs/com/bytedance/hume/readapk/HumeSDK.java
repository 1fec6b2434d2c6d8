/*
 * STAND-IN: Bytedance's Hume SDK, which reads the channel written into a distributed APK (vendor AAR
 * that no registry serves). This APK carries no such channel, so both give null.
 */
package com.bytedance.hume.readapk;

import android.content.Context;

public class HumeSDK {
    public static String getChannel(Context context) {
        return null;
    }

    public static String getVersion() {
        return null;
    }
}
