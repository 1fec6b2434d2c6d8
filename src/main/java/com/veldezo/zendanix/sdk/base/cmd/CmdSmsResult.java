/*
 * Requests an SMS verification code by posting phone, service, session and image-code fields on
 * top of CommonParams, and parses the reply's data block.
 */
package com.veldezo.zendanix.sdk.base.cmd;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.veldezo.zendanix.sdk.base.constants.Constants2.UrlConfig;

/**
 * @Description 请求短信验证码
 */

public class CmdSmsResult extends BaseCommand<CmdSmsResult.Params, CmdSmsResult.Results> {

  @Override
  protected String getUrl() {
    return UrlConfig.SEND_SMS;
  }

  @Keep
  public static class Results extends BaseResult {
    public Data data;
  }


  @Keep
  public static class Data {
    public String service;
    public int times;
    /**
     * Read as an int, so a non-numeric value makes Gson fail and parseResponse return null.
     */
    @SerializedName("verify_expire")
    public int verifyExpire;

  }

  @Keep
  public static class Params extends CommonParams {
    public String phone;
    public String service;
    @SerializedName("session_id")
    public String sessionId;
    @SerializedName("verify_image_code")
    public String verifyImageCode;
    @SerializedName("core_user")
    public String coreUser;
    @SerializedName("login_account")
    public String loginAccount;
    @SerializedName("is_check_update_app")
    public String isCheckUpdateApp;
    /**
     * Sent under is_dl, not under the field name.
     */
    @SerializedName("is_dl")
    public String isProxy;
  }
}
