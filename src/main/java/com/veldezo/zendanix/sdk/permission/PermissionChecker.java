package com.veldezo.zendanix.sdk.permission;

import android.content.Context;

/**
 * 权限检查器: checks a whole set of permissions with the one-permission check it extends.
 */
public class PermissionChecker extends mobi.zendanix.sdk.app.PermissionChecker {

    /** True only when every permission in the array is granted. */
    public static boolean checkGranted(String[] permissions, Context context) {
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }
}
