/*
 * Holds package, channel and extra-package values that AppendixLoader reads from a map, and
 * serializes the package and channel fields to JSON. AppInfoHelper copies the package and channel
 * getters into AppInfo when a loaded object exists.
 */
package mobi.zendanix.sdk.app.appendix;

import mobi.zendanix.sdk.json.JSONString;
import mobi.zendanix.sdk.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class Appendix implements JSONString {
	
	/**
	 * Each string field stays null when the loader's map has no entry for its key.
	 */
	private String packageId;
	private String channelId;
	private String channelParam1;
	private String channelParam2;
	private String channelParam3;
	private String channelParam4;
	private String extraPackage;
	/**
	 * Stored as an int though its setter takes a string; 0 stands for a missing or empty value.
	 */
	private int extraPackageSize;
	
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

	public String getExtraPackage() {
		return extraPackage;
	}

	public int getExtraPackageSize() {
		return extraPackageSize;
	}

	public String getPackageId() {
		return packageId;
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

	public void setExtraPackage(String extraPackage) {
		this.extraPackage = extraPackage;
	}
	
	/**
	 * Null or an empty string gives 0; any other text, such as "2048", is converted by
	 * StringUtil.toInt, whose handling of non-numeric text decides the stored value.
	 */
	public void setExtraPackageSize(String extraPackageSize) {
		if(extraPackageSize != null && !"".equals(extraPackageSize)){
			this.extraPackageSize = StringUtil.toInt(extraPackageSize);
		}else{
			this.extraPackageSize = 0;
		}
	}
	
	

	public void setPackageId(String packageId) {
		this.packageId = packageId;
	}





	/**
	 * Writes only the package and channel fields; extraPackage and extraPackageSize are not
	 * included, and org.json omits keys whose value is null.
	 */
	@Override
	public String toJSON() {
		JSONObject object = new JSONObject();
		try {
			object.put("package_id", packageId);
			object.put("channel_id", channelId);
			object.put("channel_param1", channelParam1);
			object.put("channel_param2", channelParam2);
			object.put("channel_param3", channelParam3);
			object.put("channel_param4", channelParam4);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object.toString();
	}
	
	/**
	 * Unlike toJSON, this also lists the extra-package values.
	 */
	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("Appendix{");
		sb.append("packageId='").append(packageId).append('\'');
		sb.append(", channelId='").append(channelId).append('\'');
		sb.append(", channelParam1='").append(channelParam1).append('\'');
		sb.append(", channelParam2='").append(channelParam2).append('\'');
		sb.append(", channelParam3='").append(channelParam3).append('\'');
		sb.append(", channelParam4='").append(channelParam4).append('\'');
		sb.append(", extraPackage='").append(extraPackage).append('\'');
		sb.append(", extraPackageSize='").append(extraPackageSize).append('\'');
		sb.append('}');
		return sb.toString();
	}
}
