package com.veldezo.zendanix.sdk.game.login.cmd;

import android.content.Context;

import com.google.gson.Gson;
import com.veldezo.zendanix.sdk.base.cmd.BaseCommand;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constants.Constants2;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterRequest extends BaseCommand<String, UserInfoResult> {

  public String buildParams(Context context, String loginAccount, String phone, String email,
      String verifyCode, String sign, String time, String password, String inputField) {
    CommonParams commonParams = CommonParams.create(context);
    Gson gson = new Gson();
    // CommonParams go first; keys put below replace same-named ones.
    String json = gson.toJson(commonParams);
    try {
      JSONObject jsonObject = new JSONObject(json);
      jsonObject.put(Constants2.DeviceKeys.LOGIN_ACCOUNT, loginAccount);
      // Null phone, email, verifyCode and inputField are left out of the JSON.
      if (phone != null)
        jsonObject.put(Constants2.DeviceKeys.PHONE, phone);
      if (email != null)
        jsonObject.put(Constants2.DeviceKeys.EMAIL, email);
      if (verifyCode != null)
        jsonObject.put(Constants2.DeviceKeys.VERIFY_CODE, verifyCode);
      // Null values here are dropped too, since org.json removes a key put with null.
      jsonObject.put(Constants2.DeviceKeys.SIGN, sign);
      jsonObject.put(Constants2.DeviceKeys.TIME, time);
      jsonObject.put(Constants2.DeviceKeys.PASSWORD, password);
      if (inputField != null)
        jsonObject.put(Constants2.DeviceKeys.INPUT_FIELD, inputField);

      json = jsonObject.toString();
    } catch (JSONException e) {
      // On failure, the common-params JSON is returned without the added fields.
      e.printStackTrace();
    }
    return json;
  }

  @Override
  protected String getUrl() {
    return Constants2.Urls.REGISTER;
  }
}
