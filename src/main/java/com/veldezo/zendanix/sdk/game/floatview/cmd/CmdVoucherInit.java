/*
 * Command sending user, session and an input_id, and reading a COUNT value back as a string in
 * data.
 */
package com.veldezo.zendanix.sdk.game.floatview.cmd;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.veldezo.zendanix.sdk.base.cmd.BaseCommand;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constants.UrlConfig;

//输入代金券ID初始化
public class CmdVoucherInit extends BaseCommand<CmdVoucherInit.Params, CmdVoucherInit.Results> {


  @Keep
  public static class Data {
    /**
     * Uppercase key mapped by Gson to count; as a String it needs parsing before numeric use and
     * is null when COUNT is absent.
     */
    @SerializedName("COUNT")
    public String count;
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
    @SerializedName("input_id")
    public String inputId;
  }

  @Override
  protected String getUrl() {
    return UrlConfig.Inst.voucherInitUrl;
  }
}
