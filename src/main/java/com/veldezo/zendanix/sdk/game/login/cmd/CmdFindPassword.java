/*
 * Password recovery request: Params carry a type, login_account, verify_code and a password over
 * the common parameters, and the reply data holds one service string. getUrl returns the fixed
 * find-password URL constant.
 */
package com.veldezo.zendanix.sdk.game.login.cmd;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.veldezo.zendanix.sdk.base.cmd.BaseCommand;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constants.Constants2;

/** 找回密码 */
public class CmdFindPassword
    extends BaseCommand<CmdFindPassword.Params, CmdFindPassword.Results> {
  @Keep
  public static class Params extends CommonParams {
    public String type;
    @SerializedName("login_account")
    public String loginAccount;
    @SerializedName("verify_code")
    public String verifyCode;
    public String password;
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
    return Constants2.Urls.FIND_PASSWORD;
  }
}
