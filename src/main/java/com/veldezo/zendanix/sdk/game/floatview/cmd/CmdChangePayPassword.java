/*
 * Command for the change-pay-password endpoint: Params send user, session, wjy_pwd, input_field
 * and verify_code, and the reply's data exposes coin_pwd as coinPwd.
 */
package com.veldezo.zendanix.sdk.game.floatview.cmd;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.veldezo.zendanix.sdk.base.cmd.BaseCommand;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constants.UrlConfig;

public class CmdChangePayPassword extends BaseCommand<CmdChangePayPassword.Params, CmdChangePayPassword.Results> {

  @Keep
  public static class Data {
    /**
     * Gson fills this from the coin_pwd key; data stays null in Results when the reply has no data
     * object.
     */
    @SerializedName("coin_pwd")
    public String coinPwd;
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
    @SerializedName("wjy_pwd")
    public String wjyPwd;
    @SerializedName("input_field")
    public String inputField;
    @SerializedName("verify_code")
    public String verifyCode;
  }

  @Override
  protected String getUrl() {
    return UrlConfig.Inst.changePayPasswordUrl;
  }
}
