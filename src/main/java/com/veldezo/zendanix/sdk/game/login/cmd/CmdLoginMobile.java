/*
 * Phone plus verification code login: Params add phone, verify_code and input_field to the common
 * parameters, and the reply parses into the shared UserInfoResult.
 */
package com.veldezo.zendanix.sdk.game.login.cmd;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.veldezo.zendanix.sdk.base.cmd.BaseCommand;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constants.Constants2;

/**
 * 手机号+验证码登录
 */
public class CmdLoginMobile extends BaseCommand<CmdLoginMobile.Params, UserInfoResult> {
    @Keep
    public static class Params extends CommonParams{
        public String phone;

        @SerializedName("verify_code")
        public String verifyCode;

        @SerializedName("input_field")
        public String inputField;
    }

    @Override
    protected String getUrl() {
        return Constants2.Urls.LOGIN_MOBILE;
    }
}
