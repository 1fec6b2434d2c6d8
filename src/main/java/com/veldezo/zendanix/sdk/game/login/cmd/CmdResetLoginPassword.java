/*
 * Password reset request: Params send password, repassword, session_id and core_user over the
 * common parameters; the reply data holds one service string.
 */
package com.veldezo.zendanix.sdk.game.login.cmd;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.veldezo.zendanix.sdk.base.cmd.BaseCommand;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constants.Constants2;

public class CmdResetLoginPassword
    extends BaseCommand<CmdResetLoginPassword.Params, CmdResetLoginPassword.Results> {
  @Keep
  public static class Params extends CommonParams {
    public String password;
    /**
     * Sent as its own field; nothing in this class checks that it matches password.
     */
    public String repassword;
    @SerializedName("session_id")
    public String sessionId;
    @SerializedName("core_user")
    public String coreUser;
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
    return Constants2.Urls.RESET_LOGIN_PASSWORD;
  }
}
