/*
 * Email verification request: Params send login_account, password, email and verify; the reply,
 * like CmdSendEmail's, does not extend BaseResult and is read into flat result, message, phone and
 * email fields.
 */
package com.veldezo.zendanix.sdk.game.login.cmd;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.veldezo.zendanix.sdk.base.cmd.BaseCommand;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constants.Constants2;

public class CmdVerifyEmail extends BaseCommand<CmdVerifyEmail.Params, CmdVerifyEmail.Results> {
  @Keep
  public static class Results {
    public int result;
    public String message;
    public String phone;
    public String email;
  }

  @Override
  protected String getUrl() {
    return Constants2.Urls.VERIFY_EMAIL;
  }

  @Keep
  public static class Params extends CommonParams {
    @SerializedName("login_account")
    public String loginAccount;
    public String password;
    public String email;
    /**
     * Plain field name, so the JSON key is verify, not verify_code as in other requests.
     */
    public String verify;
  }
}
