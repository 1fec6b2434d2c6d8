/*
 * Reads stored user memory for one key: Params adds that key to the common parameters, Gson maps
 * the reply's data object into Data, and the endpoint comes from the URL config.
 */
package com.veldezo.zendanix.sdk.game.init.cmd;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.veldezo.zendanix.sdk.base.cmd.BaseCommand;
import com.veldezo.zendanix.sdk.base.cmd.BaseCommand.BaseResult;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constants.Constants2;

public class CmdGetUserMem extends BaseCommand<CmdGetUserMem.Params,CmdGetUserMem.Results>{
    @Override
    protected String getUrl() {
        return Constants2.UrlConfig.getUserMemUrl;
    }

    @Keep
    public static class Params extends CommonParams{
        public String key;
    }

    @Keep
    public static class Data{
        /**
         * A primitive, so it reads false when the reply omits is_open.
         */
        @SerializedName("is_open")
        public boolean isOpen; // true：需要显示用户保存信息的按钮
        /**
         * The saved lists and phone numbers arrive as plain strings; any structure inside them is
         * not parsed here.
         */
        @SerializedName("save_user_list")
        public String saveUserList; //储存账户列表
        @SerializedName("save_one_key_phone")
        public String saveOneKeyPhone; //一键注册需要用到的关联手机号
        @SerializedName("save_phone")
        public String savePhone; //关联手机号
        @SerializedName("suspicious_identity")
        public String suspiciousIdentity;
    }

    @Keep
    public static class Results extends BaseResult{
        public Data data;
    }
}
