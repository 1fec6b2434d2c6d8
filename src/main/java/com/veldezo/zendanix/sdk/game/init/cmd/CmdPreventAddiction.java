/*
 * Queries the anti-addiction state for a user: Params adds the user id and session id to the
 * common parameters, and Gson maps the reply's data into a single boolean flag.
 */
package com.veldezo.zendanix.sdk.game.init.cmd;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.veldezo.zendanix.sdk.base.cmd.BaseCommand;
import com.veldezo.zendanix.sdk.base.cmd.BaseCommand.BaseResult;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constants.Constants2;

/**
 * Description: 防沉迷信息查询的接口
 */
public class CmdPreventAddiction extends BaseCommand<CmdPreventAddiction.Params,CmdPreventAddiction.Results>{
    @Override
    protected String getUrl() {
        return Constants2.UrlConfig.preventAddictionUrl;
    }

    @Keep
    public static class Params extends CommonParams{
        @SerializedName("core_user")
        public String coreUser; // 用户id
        @SerializedName("session_id")
        public String sessionId;

    }

    @Keep
    public static class Data{
        /**
         * Reads false when the key is missing.
         */
        @SerializedName("prevent_addiction_state")
        public boolean preventAddictionState;
    }

    @Keep
    public static class Results extends BaseResult{
        /**
         * Null when the reply has no data object, so check it before reading the flag.
         */
        public Data data;
    }
}
