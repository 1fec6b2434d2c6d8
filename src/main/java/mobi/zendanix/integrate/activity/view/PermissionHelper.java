package mobi.zendanix.integrate.activity.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import mobi.zendanix.integrate.game.Constants;

/**
 * Runs the system's permission request from RequestPermissionActivity and reports to the callback,
 * then closes that activity. After the agreement the SDK goes on whatever the player chose;
 * otherwise a refusal is reported as denied.
 */
public class PermissionHelper {
    private static PermissionCallback callback;
    private static boolean fromAgreement;
    private static boolean ysdk;
    private static Activity requester;

    public static void setPermissionCallback(PermissionCallback permissionCallback) {
        callback = permissionCallback;
    }

    public static void setFromAgreement(boolean agreement) {
        fromAgreement = agreement;
    }

    /** The ysdk channel's flow; kept for its checks. */
    public static void setYsdk(boolean isYsdk) {
        ysdk = isYsdk;
    }

    public static boolean hasPermissions(String[] permissions, Context context) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity, String[] permissions) {
        requester = activity;
        activity.requestPermissions(permissions, Constants.REQUEST_CODE);
    }

    /** Back from the system's settings: the permissions are checked again. */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requester == null) {
            return;
        }
        String[] permissions = requester.getIntent().getStringArrayExtra("permissions");
        int[] results = new int[permissions == null ? 0 : permissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = requester.checkSelfPermission(permissions[i]);
        }
        onRequestPermissionsResult(requestCode, permissions, results);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (requester != null) {
            requester.finish();
            requester = null;
        }
        boolean agreement = fromAgreement;
        fromAgreement = false;
        if (callback == null) {
            return;
        }
        if (granted || agreement) {
            callback.onPermissionsGranted(grantResults);
        } else {
            callback.onPermissionsDenied();
        }
    }

    /** The player went on without granting: the notice counts as read, and the request as refused. */
    static void confirm() {
        if (callback != null) {
            callback.onPermissionsConfirmed();
            callback.onPermissionsDenied();
        }
    }
}
