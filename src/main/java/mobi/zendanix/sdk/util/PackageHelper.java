package mobi.zendanix.sdk.util;

import android.content.Context;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipFile;

/**
 * Reads the packaging config that the packer writes into the APK's zip comment, as
 * key=value lines (PACKAGE_ID, CHANNEL_ID, ...).
 */
public final class PackageHelper {
	private PackageHelper() {
	}

	/**
	 * Null when the APK carries no config.
	 */
	public static Map<String, String> getPackageInfo(Context context) throws Exception {
		ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir);
		String comment;
		try {
			comment = apk.getComment();
		} finally {
			apk.close();
		}
		if (StringUtil.isEmpty(comment)) {
			return null;
		}
		Properties properties = new Properties();
		properties.load(new StringReader(comment));
		Map<String, String> config = new HashMap<String, String>();
		for (String key : properties.stringPropertyNames()) {
			config.put(key, properties.getProperty(key));
		}
		return config;
	}
}
