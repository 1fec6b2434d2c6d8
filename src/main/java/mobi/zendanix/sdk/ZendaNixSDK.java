package mobi.zendanix.sdk;

import android.content.Context;

import mobi.zendanix.sdk.app.AppInfo;
import mobi.zendanix.sdk.app.AppInfoHelper;

/**
 * Entry of the SDK's app information: the current app's package, version, signature and
 * channel ids, read once.
 */
public class ZendaNixSDK {
	private static ZendaNixSDK instance;

	private final AppInfo appInfo;

	private ZendaNixSDK(Context context) {
		appInfo = AppInfoHelper.getCurrentAppInfo(context.getApplicationContext());
	}

	public static synchronized ZendaNixSDK getInstance(Context context) {
		if (instance == null) {
			instance = new ZendaNixSDK(context);
		}
		return instance;
	}

	public AppInfo getAppInfo() {
		return appInfo;
	}
}
