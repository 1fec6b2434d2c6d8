/*
 * Fast phone registration: Params send phone, sign, time and input_field with the common
 * parameters, and the reply parses into the shared UserInfoResult.
 */
package com.veldezo.zendanix.sdk.game.login.cmd;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.veldezo.zendanix.sdk.base.cmd.BaseCommand;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constants.Constants2;

/**
 * 手机快速注册
 */
public class CmdRegisterFast extends BaseCommand<CmdRegisterFast.Params, UserInfoResult> {
    @Keep
    public static class Params extends CommonParams{
        /**
         * These plain names are the JSON keys as written; only input_field needs a mapping.
         */
        public String phone;
        public String sign;
        public String time;

        @SerializedName("input_field")
        public String inputField;
    }

    @Override
    protected String getUrl() {
        return Constants2.Urls.REGISTER_FAST;
    }
}
