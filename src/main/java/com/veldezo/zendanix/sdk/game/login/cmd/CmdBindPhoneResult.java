/*
 * Defines the bind-phone-result request for BaseCommand: getUrl returns its fixed URL constant,
 * Params adds phone, core_user and session_id to the common parameters, and Results wraps a Data
 * holding a phone and a key.
 */
package com.veldezo.zendanix.sdk.game.login.cmd;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.veldezo.zendanix.sdk.base.cmd.BaseCommand;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constants.Constants2;

/** 绑定手机号 */
public class CmdBindPhoneResult
    extends BaseCommand<CmdBindPhoneResult.Params, CmdBindPhoneResult.Results> {

  @Override
  protected String getUrl() {
    return Constants2.Urls.BIND_PHONE_RESULT;
  }

  @Keep
  public static class Params extends CommonParams {
    public String phone;
    @SerializedName("core_user")
    public String coreUser;
    @SerializedName("session_id")
    public String sessionId;
  }

  @Keep
  public static class Results extends BaseResult {
    /**
     * Gson leaves this null when the reply has no data object, so check it before reading phone or
     * key.
     */
    public Data data;
  }

  @Keep
  public static class Data {
    public String phone;
    public String key;
  }
}
