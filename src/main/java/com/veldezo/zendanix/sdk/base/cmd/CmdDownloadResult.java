/*
 * Fetches the latest version information with a GET on the download URL, whose query carries the
 * channel label. The reply is parsed into Results without decryption. NullParams gives Gson an
 * empty object for the body.
 */
package com.veldezo.zendanix.sdk.base.cmd;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.veldezo.zendanix.sdk.base.constants.Constants2.UrlConfig;

/**
 * 获取最新版本信息接口
 */
public class CmdDownloadResult extends BaseCommand<NullParams, CmdDownloadResult.Results> {

  @Override
  protected String getUrl() {
    return UrlConfig.downloadUrl + "?channel_label=sdk";
  }

  @Override
  protected boolean decryptsResponse() {
    return false;
  }

  @Override
  protected boolean usesPost() {
    return false;
  }

  @Keep
  public static class Results extends BaseResult {
    public Data data;
  }

  @Keep
  public static class Data {
    /**
     * The JSON keys are upper-case, and the version codes are held as strings, not numbers.
     */
    @SerializedName("TITLE")
    public String title;
    @SerializedName("ID")
    public String id;
    @SerializedName("VERSION_NAME")
    public String versionName;
    @SerializedName("VERSION_CODE")
    public String versionCode;
    @SerializedName("WORK_VERSION_CODE")
    public String workVersionCode;
    @SerializedName("DOWNLOAD_URL")
    public String downLoadUrl;
    @SerializedName("CONTENT")
    public String content;
    @SerializedName("VERSION_TIME")
    public String versionTime;
  }
}
