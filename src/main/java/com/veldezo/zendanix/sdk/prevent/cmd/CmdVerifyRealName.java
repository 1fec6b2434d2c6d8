/*
 * Sends a user's real name and ID number for real-name verification to the configured URL, along
 * with the account, verified flag, image code, service and sign fields; the reply's data carries a
 * single service string.
 */
package com.veldezo.zendanix.sdk.prevent.cmd;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.veldezo.zendanix.sdk.base.cmd.BaseCommand;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constants.Constants2;

/**
 * 认证用户的实名信息
 */
public class CmdVerifyRealName extends BaseCommand<CmdVerifyRealName.Params, CmdVerifyRealName.Results> {

    @Keep
    public static class Params extends CommonParams {
        @SerializedName("user_real_name")
        public String userRealName;

        @SerializedName("id_num")
        public String idNum;

        @SerializedName("core_user")
        public String coreUser;

        @SerializedName("is_verified")
        public String isVerified;

        @SerializedName("verify_image_code")
        public String verifyImageCode;

        /**
         * service and sign have no annotation, so Gson sends them under their Java names.
         */
        public String service;
        public String sign;
    }

    @Keep
    public static class Data {
        public String service;
    }

    @Keep
    public static class Results extends BaseCommand.BaseResult {
        public Data data;
    }

    @Override
    protected String getUrl() {
        return Constants2.UrlConfig.verifyRealNameUrl;
    }
}
