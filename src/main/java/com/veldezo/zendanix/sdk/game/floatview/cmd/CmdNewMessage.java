/*
 * Command sending only the user and session keys, whose reply data reports unread messages as a
 * boolean.
 */
package com.veldezo.zendanix.sdk.game.floatview.cmd;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.veldezo.zendanix.sdk.base.cmd.BaseCommand;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constants.UrlConfig;

public class CmdNewMessage extends BaseCommand<CmdNewMessage.Params, CmdNewMessage.Results> {

  @Keep
  public static class Data {
    public boolean hasUnreadMsg;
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
    //获取用户是否有未读消息
  }

  @Override
  protected String getUrl() {
    return UrlConfig.Inst.newMessageUrl;
  }
}
