/*
 * Params send time, sign and key on top of the common parameters; key and phone are read from the
 * top level of the reply rather than from a nested data object, and getUrl returns a fixed
 * constant.
 */
package com.veldezo.zendanix.sdk.game.login.cmd;

import android.support.annotation.Keep;

import com.veldezo.zendanix.sdk.base.cmd.BaseCommand;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constants.Constants2;

public class CmdMobileGatewayNoSessionAuth
    extends BaseCommand<CmdMobileGatewayNoSessionAuth.Params, CmdMobileGatewayNoSessionAuth.Results> {
  @Keep
  public static class Results extends BaseResult {
    public String key;
    public String phone;
  }

  @Override
  protected String getUrl() {
    return Constants2.Urls.MOBILE_GATEWAY_NO_SESSION_AUTH;
  }

  @Keep
  public static class Params extends CommonParams {
    public String time;
    public String sign;
    public String key;
  }
}
