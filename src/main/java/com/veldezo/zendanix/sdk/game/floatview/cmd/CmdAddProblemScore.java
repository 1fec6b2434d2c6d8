/*
 * Request command whose Params carry user, session, an id and a score for the endpoint returned by
 * getUrl, and whose reply data holds a single service string. @SerializedName gives the snake_case
 * keys Gson uses in place of the Java field names.
 */
package com.veldezo.zendanix.sdk.game.floatview.cmd;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.veldezo.zendanix.sdk.base.cmd.BaseCommand;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constants.UrlConfig;

public class CmdAddProblemScore extends BaseCommand<CmdAddProblemScore.Params, CmdAddProblemScore.Results> {


  @Keep
  public static class Data {
    public String service;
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
    public String id;
    public String score;
  }

  @Override
  protected String getUrl() {
    return UrlConfig.Inst.addProblemScoreUrl;
  }
}
