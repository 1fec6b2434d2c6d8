/*
 * Phone binding request with a verification code: Params send phone, verify_code, core_user and
 * session_id on top of the common parameters, and the reply data carries only a service string.
 * getUrl supplies the fixed endpoint constant.
 */
package com.veldezo.zendanix.sdk.game.login.cmd;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.veldezo.zendanix.sdk.base.cmd.BaseCommand;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constants.Constants2;

/** 为账号绑定手机号 */
public class CmdBindingPhone
    extends BaseCommand<CmdBindingPhone.Params, CmdBindingPhone.Results> {
  @Keep
  public static class Params extends CommonParams {
    public String phone;
    @SerializedName("verify_code")
    public String verifyCode;
    @SerializedName("core_user")
    public String coreUser;
    @SerializedName("session_id")
    public String sessionId;
  }

  @Keep
  public static class Results extends BaseResult {
    public Data data;
  }

  @Keep
  public static class Data {
    public String service;
  }

  @Override
  protected String getUrl() {
    return Constants2.Urls.BINDING_PHONE;
  }
}
