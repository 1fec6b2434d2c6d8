/*
 * Collects the identity, channel and device fields that go into every request whose params extend
 * this class, as the Gson body BaseCommand builds. create gathers them from a cached SDK-info JSON
 * string, cached device code and subject id, a cached DeviceInfo, shared storage, ZendaNixTjSdk
 * and LocalStorageMain. A missing source leaves its fields null, and Gson omits null fields from
 * the body by default.
 */
package com.veldezo.zendanix.sdk.base.cmd;

import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.veldezo.zendanix.sdk.base.bean.DeviceInfo;
import com.veldezo.zendanix.sdk.base.constants.Constants2.StorageKeys;
import com.veldezo.zendanix.sdk.base.share.LocalStorageMain;
import com.veldezo.zendanix.sdk.base.util.CacheUtil;

import mobi.zendanix.tj.ZendaNixTjSdk;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class CommonParams {
  @SerializedName("sdk_id")
  public String sdkId;
  @SerializedName("serial_id")
  public String serialId;
  @SerializedName("serial_version")
  public String serialVersion;
  @SerializedName("py_version")
  public String pyVersion;
  @SerializedName("channel_id")
  public String channelId;
  @SerializedName("channel_version")
  public String channelVersion;
  @SerializedName("spread_channel_id")
  public String spreadChannelId;
  @SerializedName("device_code")
  public String deviceCode;
  @SerializedName("android_id")
  public String androidId;
  @SerializedName("serial_number")
  public String serialNumber;
  @SerializedName("subject_id")
  public String subjectId;
  @SerializedName("doubtable_id")
  public String doubtableId;
  @SerializedName("msa_oaid")
  public String msaOaid;
  @SerializedName("game_id")
  public String gameId;
  @SerializedName("package_id")
  public String packageId;
  @SerializedName("device_key")
  public String deviceKey;
  @SerializedName("platform")
  public String platform;
  @SerializedName("sdk_full_version")
  public String sdkFullVersion;
  @SerializedName("sdk_branch_version")
  public String sdkBranchVersion;
  @SerializedName("sdk_model")
  public String sdkModel;
  /**
   * No SerializedName, so these three are sent under their field names.
   */
  public String imei;
  public String imsi;
  public String mac;

  public static CommonParams create(Context mContext) {

    CommonParams params = new CommonParams();
    // 获取SDK身份信息
    String sdkInfo = CacheUtil.getString(mContext, StorageKeys.sdkInfoKey);
    // If the stored string is not valid JSON, the exception is caught and the six identity fields
    // stay null while the rest still fill in. A missing key yields "" from optString.
    try {
      JSONObject object = new JSONObject(sdkInfo);
      params.sdkId = object.optString("SDK_IDENTIFY");
      params.serialId = object.optString("SERIAL_ID");
      params.serialVersion = object.optString("SERIAL_VERSION");
      params.channelId = object.optString("CHANNEL_ID");
      params.channelVersion = object.optString("CHANNEL_VERSION");
      params.spreadChannelId = object.optString("SPREAD_ID");
    } catch (JSONException e) {
      e.printStackTrace();
    }
      // Always sent as an empty string.
      params.pyVersion = "";

    // 得到设备唯一标识码
    String deviceCode = CacheUtil.getString(mContext, StorageKeys.deviceCodeKey);
    // An empty or missing device code leaves the field null, so it is left out of the body.
    if (!TextUtils.isEmpty(deviceCode)) {
      params.deviceCode = deviceCode;
    }
    /** 数子联运设备级别唯一识别符 **/
    params.subjectId = CacheUtil.getString(mContext, StorageKeys.subjectIdKey);
    DeviceInfo mDeviceInfo = (DeviceInfo) CacheUtil.getObject(mContext, StorageKeys.DEVICE_INFO);
    // Without a cached DeviceInfo the eight device fields stay null.
    if (mDeviceInfo != null) {
      params.imsi = mDeviceInfo.getImsi();
      params.imei = mDeviceInfo.getImei();
      params.mac = mDeviceInfo.getMac();
      params.platform= String.valueOf(mDeviceInfo.getPlatform());
      params.gameId= String.valueOf(mDeviceInfo.getGameId());
      params.packageId= String.valueOf(mDeviceInfo.getPackageId());
      params.androidId = mDeviceInfo.getAndroidId();
      params.serialNumber = mDeviceInfo.getSerialNumber();
    }

    /** 设备唯一标识符 **/
    params.doubtableId = CacheUtil.getSharedString(mContext, StorageKeys.doubtableIdKey);
    params.msaOaid = ZendaNixTjSdk.getOAID();
    params.deviceKey = ZendaNixTjSdk.getDeviceKey(mContext);
    params.sdkFullVersion = ZendaNixTjSdk.getSdkFullVersion();
    params.sdkBranchVersion = LocalStorageMain.getInstance(mContext).getString(
            StorageKeys.SDK_BRANCH_VERSION, "");
    // Uses the same key and default 1 that buildUrl reads, turned into text, for example "1" or
    // "2".
    params.sdkModel = LocalStorageMain.getInstance(mContext).getInt(StorageKeys.sdkModeKey,
            1) + "";
    return params;
  }
}
