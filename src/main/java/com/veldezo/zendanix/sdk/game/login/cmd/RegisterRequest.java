/*
 * Registration request whose params are a prebuilt JSON string instead of a params object.
 * buildParams serializes CommonParams.create(context) with Gson, reloads that text into an
 * org.json JSONObject, adds the account fields, and returns the result as a string; the String
 * params type matches that output. getUrl gives the register URL, and the reply parses into the
 * shared UserInfoResult.
 */
package com.veldezo.zendanix.sdk.game.login.cmd;

import android.content.Context;

import com.google.gson.Gson;
import com.veldezo.zendanix.sdk.base.cmd.BaseCommand;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constants.Constants2;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterRequest extends BaseCommand<String, UserInfoResult> {

  public String buildParams(Context context, String type, String flag, String sessionId,
      String coreUser, String loginAccount, String inputField, String password, String verifyCode) {
    CommonParams commonParams = CommonParams.create(context);
    Gson gson = new Gson();
    String json = gson.toJson(commonParams);
    try {
      // The Gson text is reparsed so the keys put below land in the same object as the common
      // fields.
      JSONObject jsonObject = new JSONObject(json);
      jsonObject.put(Constants2.DeviceKeys.LOGIN_ACCOUNT, loginAccount);
      // Null session id, core user, verifyCode and inputField are left out of the JSON.
      if (sessionId != null)
        jsonObject.put(Constants2.DeviceKeys.SESSION_ID, sessionId);
      if (coreUser != null)
        jsonObject.put(Constants2.DeviceKeys.CORE_USER, coreUser);
      if (verifyCode != null)
        jsonObject.put(Constants2.DeviceKeys.VERIFY_CODE, verifyCode);
      // A null value here is dropped too, since org.json removes a key put with null.
      jsonObject.put(Constants2.DeviceKeys.TYPE, type);
      jsonObject.put(Constants2.DeviceKeys.PASSWORD, password);
      if (inputField != null)
        jsonObject.put(Constants2.DeviceKeys.INPUT_FIELD, inputField);

      // Reached only when every put succeeded; on JSONException json keeps the bare CommonParams
      // text, so the returned string then has none of the account fields.
      json = jsonObject.toString();
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return json;
  }

  @Override
  protected String getUrl() {
    return Constants2.Urls.REGISTER;
  }
}
