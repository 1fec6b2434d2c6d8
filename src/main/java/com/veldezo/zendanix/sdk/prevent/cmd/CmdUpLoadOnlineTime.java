/*
 * Defines the online-time report. Params carries the account, session, company, server time and
 * this login's online duration under the snake_case names Gson writes. The server answers with
 * Data, which describes the player's real-name, adult and spending state plus the remaining play
 * time. BaseCommand posts to the configured upload URL and fills Results.
 */
package com.veldezo.zendanix.sdk.prevent.cmd;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.veldezo.zendanix.sdk.base.cmd.BaseCommand;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constants.Constants2;

/**
 * 上报在线时间
 */
public class CmdUpLoadOnlineTime extends BaseCommand<CmdUpLoadOnlineTime.Params, CmdUpLoadOnlineTime.Results> {

    @Keep
    public static class Params extends CommonParams {
        /**
         * The field is named coreUser but is sent as login_account, so the JSON keys follow the
         * annotations, not the Java names.
         */
        @SerializedName("login_account")
        public String coreUser;

        @SerializedName("session_id")
        public String sessionId;

        @SerializedName("company_id")
        public String companyId;

        @SerializedName("server_time")
        public String serverTime;

        @SerializedName("online_duration")
        public long onlineDuration; // 当次登录后的在线时长
    }

    @Keep
    public static class Data {
        @SerializedName("is_real_name")
        public int isRealName;

        @SerializedName("is_adult")
        public int isAdult;

        @SerializedName("single_order")
        public int singleOrder;

        @SerializedName("total_order")
        public int totalOrder;

        @SerializedName("order_status")
        public int orderStatus;

        @SerializedName("duration_cue")
        public String durationCue;

        @SerializedName("surplus_duration")
        public long surplusDuration;

        @SerializedName("end_time")
        public long endTime;

        @SerializedName("surplus_order")
        public int surplusOrder;

        @SerializedName("is_open")
        public int isOpen;

        /**
         * Read from server_time like the request's serverTime, though the field here is named
         * serviceTime.
         */
        @SerializedName("server_time")
        public String serviceTime;
    }

    @Keep
    public static class Results extends BaseCommand.BaseResult {
        public Data data;
    }

    @Override
    protected String getUrl() {
        return Constants2.UrlConfig.uploadOnlineTimeUrl;
    }
}
