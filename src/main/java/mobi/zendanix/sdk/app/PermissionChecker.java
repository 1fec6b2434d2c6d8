/*
 * Reports whether a named permission is granted to the calling process or to this app, returning
 * false without any check for a null context or a name StringUtil.isEmpty rejects.
 */
package mobi.zendanix.sdk.app;

import android.content.Context;
import android.content.pm.PackageManager;

import mobi.zendanix.sdk.util.StringUtil;

/**
 * 权限检查器
 */
public class PermissionChecker {
	/**
	 * @param permission
	 *            权限名称，例如： android.permission.ACCESS_NETWORK_STATE
	 */
	public static boolean hasPermission(Context context, String permission) {
		if (context == null || StringUtil.isEmpty(permission)) {
			return false;
		}
		int result = context.checkCallingOrSelfPermission(permission);
		return (result == PackageManager.PERMISSION_GRANTED);
	}
}
