/*
 * Command sending user, session and verify_code to the endpoint returned by getUrl; the reply's
 * data holds one service string. Its Params add nothing else, so the verification code is the only
 * per-request input beyond the session keys.
 */
package com.veldezo.zendanix.sdk.game.floatview.cmd;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.veldezo.zendanix.sdk.base.cmd.BaseCommand;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constants.UrlConfig;

public class CmdUnbundingPhone extends BaseCommand<CmdUnbundingPhone.Params, CmdUnbundingPhone.Results> {


  @Keep
  public static class Data {
    public String service;
  }

  @Keep
  public static class Results extends BaseCommand.BaseResult {
    public Data data;
  }

  @Keep
  public static class Params extends CommonParams {
    @SerializedName("core_user")
    public String coreUser;
    @SerializedName("session_id")
    public String sessionId;
    @SerializedName("verify_code")
    public String verifyCode;
  }

  @Override
  protected String getUrl() {
    return UrlConfig.Inst.unbundingPhoneUrl;
  }
}
