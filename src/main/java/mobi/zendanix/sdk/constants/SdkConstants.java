/*
 * Holds shared constants. The ParamKeys names serve both as map keys in AppendixLoader and as
 * meta-data names in AppInfoHelper, so renaming one changes both lookups.
 */
package mobi.zendanix.sdk.constants;

public final class SdkConstants {
	public static final String SDK_VERSION = "1.0.6";

	/**
	 * Private so the class is never instantiated.
	 */
	private SdkConstants() {
	}

	public static class ParamKeys {
		public static final String PACKAGE_ID = "PACKAGE_ID";

		public static final String CHANNEL_ID = "CHANNEL_ID";
		public static final String CHANNEL_PARAM1 = "CHANNEL_PARAM1";
		public static final String CHANNEL_PARAM2 = "CHANNEL_PARAM2";
		public static final String CHANNEL_PARAM3 = "CHANNEL_PARAM3";
		public static final String CHANNEL_PARAM4 = "CHANNEL_PARAM4";

		public static final String EXTRA_PACKAGE = "EXTRA_PACKAGE";
		public static final String EXTRA_PACKAGE_SIZE = "EXTRA_PACKAGE_SIZE";
	}
}
