/*
 * Shows the given text as a long-duration toast built from the given context.
 */
package com.veldezo.zendanix.sdk.base.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 显示Toast
 */
public class ToastUtil {

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }


}
