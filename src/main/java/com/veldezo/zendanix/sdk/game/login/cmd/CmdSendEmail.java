/*
 * Request keyed only by login_account, whose reply is read into flat result, message, phone and
 * email fields.
 */
package com.veldezo.zendanix.sdk.game.login.cmd;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.veldezo.zendanix.sdk.base.cmd.BaseCommand;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constants.Constants2;

public class CmdSendEmail extends BaseCommand<CmdSendEmail.Params, CmdSendEmail.Results> {
  /**
   * Unlike every other reply type here except the verify-email one, this does not extend
   * BaseResult, so it declares its own result code and message.
   */
  @Keep
  public static class Results {
    public int result;
    public String message;
    public String phone;
    public String email;
  }

  @Override
  protected String getUrl() {
    return Constants2.Urls.SEND_EMAIL;
  }

  @Keep
  public static class Params extends CommonParams {
    @SerializedName("login_account")
    public String loginAccount;
  }
}
