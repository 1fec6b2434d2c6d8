/*
 * Posts phone, service, session and user fields on top of CommonParams to the verify-code URL and
 * returns the reply as a raw String. R is String, so parseResponse skips Gson, and response
 * decryption is off.
 */
package com.veldezo.zendanix.sdk.base.cmd;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.veldezo.zendanix.sdk.base.constants.Constants2.UrlConfig;

public class ResponseCmdGetVerifyCode extends BaseCommand<ResponseCmdGetVerifyCode.Params, String> {

  @Override
  protected String getUrl() {
    return UrlConfig.verifyCodeUrl;
  }

  @Override
  protected boolean decryptsResponse() {
    return false;
  }

  @Keep
  public static class Params extends CommonParams {
    public String phone;
    public String service;
    @SerializedName("session_id")
    public String sessionId;
    @SerializedName("core_user")
    public String coreUser;
  }
}
