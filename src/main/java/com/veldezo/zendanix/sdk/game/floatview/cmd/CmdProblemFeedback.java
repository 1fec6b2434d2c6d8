/*
 * Command submitting feedback content with contact fields phone, email and qq; unlike the other
 * commands here its Params identify the user by core_user and login_account, with no session_id.
 * The reply's data holds one service string.
 */
package com.veldezo.zendanix.sdk.game.floatview.cmd;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.veldezo.zendanix.sdk.base.cmd.BaseCommand;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constants.UrlConfig;

public class CmdProblemFeedback extends BaseCommand<CmdProblemFeedback.Params, CmdProblemFeedback.Results> {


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
    @SerializedName("login_account")
    public String loginAccount;
    public String content;
    public String phone;
    public String email;
    public String qq;
  }

  @Override
  protected String getUrl() {
    return UrlConfig.Inst.problemFeedbackUrl;
  }
}
