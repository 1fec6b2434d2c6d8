/*
 * Request keyed by core_user and a flag string, whose reply data holds a single count; getUrl
 * returns the VIP gift check URL constant.
 */
package com.veldezo.zendanix.sdk.game.login.cmd;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.veldezo.zendanix.sdk.base.cmd.BaseCommand;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constants.Constants2;

/**
 * 判断VIP领取礼包
 */
public class CmdCheckVipGift extends BaseCommand<CmdCheckVipGift.Params, CmdCheckVipGift.Results> {
    @Override
    protected String getUrl() {
        return Constants2.Urls.CHECK_VIP_GIFT;
    }

    @Keep
    public static class Params extends CommonParams {
        @SerializedName("core_user")
        public String coreUser;
        public String flag;
    }

    @Keep
    public static class Results extends BaseCommand.BaseResult {
        public Data data;
    }

    @Keep
    public static class Data {
        /**
         * An int, so Gson yields 0 when the field is missing, the same as a real zero count.
         */
        public int count;
    }
}
