/*
 * Command for changing the password with a verification code: Params add service, password and
 * verify_code to the user and session keys, and the reply is read as the plain BaseResult with no
 * command-specific data class.
 */
package com.veldezo.zendanix.sdk.game.floatview.cmd;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.veldezo.zendanix.sdk.base.cmd.BaseCommand;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constants.UrlConfig;

public class CmdChangePasswordFromPhone extends BaseCommand<CmdChangePasswordFromPhone.Params, BaseCommand.BaseResult> {

  @Keep
  public static class Params extends CommonParams {
    @SerializedName("core_user")
    public String coreUser;
    @SerializedName("session_id")
    public String sessionId;
    public String service;
    public String password;
    @SerializedName("verify_code")
    public String verifyCode;
  }

  @Override
  protected String getUrl() {
    return UrlConfig.Inst.changePasswordFromPhoneUrl;
  }
}
