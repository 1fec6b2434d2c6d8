package com.veldezo.zendanix.sdk.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 权限工具类
 */
public class PermissionUtil {

    public static boolean hasPermissions(String[] permissions, Context context) {
        return PermissionChecker.checkGranted(permissions, context);
    }

    /**
     * Opens this app's page in the system settings. The result comes back to the activity's
     * onActivityResult under RequestPermissionActivity.REQUEST_CODE_PERMISSIONS, which checks again.
     */
    public static void openSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, RequestPermissionActivity.REQUEST_CODE_PERMISSIONS);
    }
}
