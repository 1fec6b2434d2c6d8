package mobi.zendanix.integrate.activity.view;

/** What a permission request reports. */
public interface PermissionCallback {
    /** The request ended; the results are those of the system's dialog. */
    void onPermissionsGranted(int[] grantPermissions);

    void onPermissionsDenied();

    /** The player read the permission notice and went on without granting. */
    void onPermissionsConfirmed();
}
