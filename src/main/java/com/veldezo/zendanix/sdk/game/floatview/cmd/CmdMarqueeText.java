/*
 * Command that sends user, session and post_type and reads back two lists of text items. Both item
 * types hold only content, kept as separate classes so each list has its own element type.
 */
package com.veldezo.zendanix.sdk.game.floatview.cmd;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.veldezo.zendanix.sdk.base.cmd.BaseCommand;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constants.UrlConfig;

import java.util.List;

//提个醒
public class CmdMarqueeText extends BaseCommand<CmdMarqueeText.Params, CmdMarqueeText.Results> {

  @Keep
  public static class MarqueeUser {
    public String content;
  }

  @Keep
  public static class MarqueeAfter {
    public String content;
  }

  @Keep
  public static class Data {
    /**
     * The JSON content key is an array here, each element an object with its own content string;
     * an absent key leaves the list null, not empty.
     */
    @SerializedName("content")
    public List<MarqueeAfter> marqueeAfterList;

    @SerializedName("marquee_user_interface")
    public List<MarqueeUser> marqueeUserList;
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
    @SerializedName("post_type")
    public String postType;
  }

  @Override
  protected String getUrl() {
    return UrlConfig.Inst.marqueeTextUrl;
  }
}
