/*
 * Receives a permission outcome from PermissionManager: one call for granted, one for denied, each
 * with the permissions concerned.
 */
package com.veldezo.zendanix.sdk.permission;

public interface PermissionListener {
    void onPermissionGranted(String[] permissions);

    void onPermissionDenied(String[] permissions);
}
