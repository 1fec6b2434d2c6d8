/*
 * Command sending only the user and session keys, whose reply data carries a value under the NUM
 * key.
 */
package com.veldezo.zendanix.sdk.game.floatview.cmd;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.veldezo.zendanix.sdk.base.cmd.BaseCommand;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constants.UrlConfig;

//用户客服未读意见反馈
public class CmdCustomMessage extends BaseCommand<CmdCustomMessage.Params, CmdCustomMessage.Results> {

  @Keep
  public static class Data {
    /**
     * Kept as a String, so callers must parse it before comparing it as a number; Gson leaves it
     * null when NUM is missing.
     */
    @SerializedName("NUM")
    public String num;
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
  }

  @Override
  protected String getUrl() {
    return UrlConfig.Inst.customMessageUrl;
  }
}
