/*
 * Gateway verify request whose Params send auth_result, session_id and core_user instead of time,
 * sign and key, while the reply still exposes key and phone at the top level beside the base
 * result fields.
 */
package com.veldezo.zendanix.sdk.game.login.cmd;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.veldezo.zendanix.sdk.base.cmd.BaseCommand;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constants.Constants2;

public class CmdMobileGatewayVerify
    extends BaseCommand<CmdMobileGatewayVerify.Params, CmdMobileGatewayVerify.Results> {
  @Keep
  public static class Results extends BaseResult {
    public String key;
    public String phone;
  }

  @Override
  protected String getUrl() {
    return Constants2.Urls.MOBILE_GATEWAY_VERIFY;
  }

  @Keep
  public static class Params extends CommonParams {
    @SerializedName("auth_result")
    public String authResult;

    @SerializedName("session_id")
    public String sessionId;

    @SerializedName("core_user")
    public String coreUser;
  }
}
