/*
 * Account login request whose Params add login_account, login_auth, input_field, password and
 * is_simulator to the common parameters; the reply parses into UserInfoResult, the same type the
 * mobile login, fast-register and register requests use.
 */
package com.veldezo.zendanix.sdk.game.login.cmd;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.veldezo.zendanix.sdk.base.cmd.BaseCommand;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constants.Constants2;

public class CmdLogin extends BaseCommand<CmdLogin.Params, UserInfoResult> {
  @Keep
  public static class Params extends CommonParams {
    @SerializedName("login_account")
    public String loginAccount;

    @SerializedName("login_auth")
    public String loginAuth;

    @SerializedName("input_field")
    public String inputField;

    public String password;

    @SerializedName("is_simulator")
    public String isSimulator;
  }

  @Override
  protected String getUrl() {
    return Constants2.Urls.LOGIN;
  }
}
