/*
 * Holds the details of one installed app plus package and channel values. Setters fill it, toJSON
 * turns it into a JSON string and toString gives a short debug string. AppInfoHelper creates and
 * fills these objects. For other installed apps it sets only name, package, version and version
 * code, so the remaining fields stay null.
 */
package mobi.zendanix.sdk.app;

import mobi.zendanix.sdk.json.JSONString;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机安装App的信息
 */
public class AppInfo implements JSONString {

	private String appName;
	private String packageName;
	private String version;
	/**
	 * Version code is an int, so an object that never had it set reports 0 rather than null.
	 */
	private int versionCode;
	//应用签名
	private String signature;

	/**
	 * 获取应用渠道编号
	 */
	private String channelId;

	/**
	 * 获取渠道参数1
	 */
	private String channelParam1;

	/**
	 * 获取渠道参数2
	 */
	private String channelParam2;

	/**
	 * 获取渠道参数3
	 */
	private String channelParam3;

	/**
	 * 获取渠道参数4
	 */
	private String channelParam4;

	/**
	 * 获取包id
	 */
	private String packageId;

	public String getAppName() {
		return appName;
	}

	public String getChannelId() {
		return channelId;
	}

	public String getChannelParam1() {
		return channelParam1;
	}

	public String getChannelParam2() {
		return channelParam2;
	}

	public String getChannelParam3() {
		return channelParam3;
	}

	public String getChannelParam4() {
		return channelParam4;
	}

	public String getPackageId() {
		return packageId;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getSignature() {
		return signature;
	}

	public String getVersion() {
		return version;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setChannelParam1(String channelParam1) {
		this.channelParam1 = channelParam1;
	}

	public void setChannelParam2(String channelParam2) {
		this.channelParam2 = channelParam2;
	}

	public void setChannelParam3(String channelParam3) {
		this.channelParam3 = channelParam3;
	}

	public void setChannelParam4(String channelParam4) {
		this.channelParam4 = channelParam4;
	}

	public void setPackageId(String packageId) {
		this.packageId = packageId;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	/**
	 * Writes each field under a snake_case key; org.json drops a key whose value is null, so unset
	 * string fields are absent from the output rather than written as null.
	 */
	@Override
	public String toJSON() {
		JSONObject object = new JSONObject();
		try {
			object.put("app_name", appName);
			object.put("package_name", packageName);
			object.put("version", version);
			object.put("version_code", versionCode);
			object.put("signature", signature);

			// These package and channel keys match the ones Appendix.toJSON writes.
			object.put("package_id", packageId);
			object.put("channel_id", channelId);
			object.put("channel_param1", channelParam1);
			object.put("channel_param2", channelParam2);
			object.put("channel_param3", channelParam3);
			object.put("channel_param4", channelParam4);

		} catch (JSONException e) {
			// A put failure is only printed; the object built so far is still returned, so the
			// JSON may lack later keys.
			e.printStackTrace();
		}
		return object.toString();
	}

	/**
	 * Covers only the name, package, version, version code and signature; package and channel
	 * fields are left out.
	 */
	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("AppInfo{");
		sb.append("appName='").append(appName).append('\'');
		sb.append(", packageName='").append(packageName).append('\'');
		sb.append(", version='").append(version).append('\'');
		sb.append(", versionCode=").append(versionCode).append('\'');
		sb.append(", signature=").append(signature);
		sb.append('}');
		return sb.toString();
	}
}
