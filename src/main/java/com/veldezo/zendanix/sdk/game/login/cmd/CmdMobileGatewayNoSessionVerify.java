/*
 * Same shape as the no-session auth request, with time, sign and key in and top-level key and
 * phone out, but aimed at the no-session verify URL constant.
 */
package com.veldezo.zendanix.sdk.game.login.cmd;

import android.support.annotation.Keep;

import com.veldezo.zendanix.sdk.base.cmd.BaseCommand;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constants.Constants2;

public class CmdMobileGatewayNoSessionVerify extends
    BaseCommand<CmdMobileGatewayNoSessionVerify.Params, CmdMobileGatewayNoSessionVerify.Results> {
  @Keep
  public static class Results extends BaseResult{
    public String key;
    public String phone;
  }

  @Override
  protected String getUrl() {
    return Constants2.Urls.MOBILE_GATEWAY_NO_SESSION_VERIFY;
  }

  @Keep
  public static class Params extends CommonParams {
    public String time;
    public String sign;
    public String key;
  }
}
