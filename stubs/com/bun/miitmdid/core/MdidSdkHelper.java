/*
 * STAND-IN: the MSA alliance's OAID SDK (a device identifier service, shipped only as a vendor AAR).
 * No device here offers an OAID, so InitSdk answers 1008612 (device not supported) and never
 * calls the listener.
 */
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {
    public static int InitSdk(Context context, boolean debug, IIdentifierListener listener) {
        return 1008612;
    }
}
