/*
 * Command that sends user, session and a flag string, and reads back in data whether there are new
 * gifts.
 */
package com.veldezo.zendanix.sdk.game.floatview.cmd;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.veldezo.zendanix.sdk.base.cmd.BaseCommand;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constants.UrlConfig;

public class CmdGiftMessage extends BaseCommand<CmdGiftMessage.Params, CmdGiftMessage.Results> {


  /**
   * Gson maps if_have_new_gifts into the int had; a missing key leaves it at 0, the same as an
   * explicit 0.
   */
  @Keep
  public static class Data {
    //是否有新礼包
    @SerializedName("if_have_new_gifts")
    public int had;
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
    public String flag;
  }

  @Override
  protected String getUrl() {
    return UrlConfig.Inst.giftMessageUrl;
  }
}
