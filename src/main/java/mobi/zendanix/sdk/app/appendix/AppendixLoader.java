/*
 * Builds an Appendix from the key-value map PackageHelper.getPackageInfo returns, looking up each
 * field by its ParamKeys name.
 */
package mobi.zendanix.sdk.app.appendix;

import android.content.Context;

import java.util.Map;

import mobi.zendanix.sdk.constants.SdkConstants.ParamKeys;
import mobi.zendanix.sdk.util.PackageHelper;

public class AppendixLoader {
	/**
	 * 读取渠道信息
	 */
	public static Appendix loadAppendix(Context context) {
		// Returns null when the map is null or any exception is thrown, which makes AppInfoHelper
		// fall back to meta-data.
		Appendix appendix = null;
		try {
			Map<String, String> config = PackageHelper.getPackageInfo(context);
			if (config != null) {
				appendix = new Appendix();

				appendix.setPackageId(config.get(ParamKeys.PACKAGE_ID));
				appendix.setChannelId(config.get(ParamKeys.CHANNEL_ID));
				appendix.setChannelParam1(config.get(ParamKeys.CHANNEL_PARAM1));
				appendix.setChannelParam2(config.get(ParamKeys.CHANNEL_PARAM2));
				appendix.setChannelParam3(config.get(ParamKeys.CHANNEL_PARAM3));
				appendix.setChannelParam4(config.get(ParamKeys.CHANNEL_PARAM4));
				appendix.setExtraPackage(config.get(ParamKeys.EXTRA_PACKAGE));
				// A missing size entry passes null, which the setter turns into 0.
				appendix.setExtraPackageSize(config.get(ParamKeys.EXTRA_PACKAGE_SIZE));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return appendix;
	}

}
