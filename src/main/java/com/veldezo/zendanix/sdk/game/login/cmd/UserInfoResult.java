/*
 * Reply type shared by the login, mobile login, fast-register and register requests. Gson fills
 * Data from the reply's data object, mapping snake_case keys onto fields through @SerializedName;
 * the remaining fields use their Java names as keys.
 */
package com.veldezo.zendanix.sdk.game.login.cmd;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.veldezo.zendanix.sdk.base.cmd.BaseCommand;

@Keep
public class UserInfoResult extends BaseCommand.BaseResult {
    /**
     * Null when the reply carries no data object.
     */
    public Data data;

    @Keep
    public static class Data {
        @SerializedName("core_user")
        public String coreUser;
        @SerializedName("open_id")
        public String openId;
        @SerializedName("session_id")
        public String sessionId;
        @SerializedName("login_auth")
        public String loginAuth;
        /**
         * Numeric fields such as coin, score, service, verifyExpire and state read 0 when their
         * key is absent, so 0 cannot be told apart from a missing value.
         */
        public int coin;
        public String icon;
        public String phone;
        /**
         * phone and mobile are separate keys; nothing here merges or compares them.
         */
        public String mobile;
        public String qq;
        public String email;
        public String sex;
        @SerializedName("coin_pwd")
        public String coinPwd;
        /**
         * A string rather than a boolean, so compare its text instead of testing truth.
         */
        @SerializedName("is_register")
        public String isRegister;
        @SerializedName("verify_expire")
        public int verifyExpire;
        @SerializedName("user_real_name")
        public String userRealName;
        @SerializedName("id_num")
        public String idNum;
        @SerializedName("doubtable_id")
        public String doubtableId;
        @SerializedName("show_user")
        public String showUser;
        @SerializedName("bbs_id")
        public String bbsId;
        public int score;
        public String exp;
        public String level;
        public int service;
        @SerializedName("nick_name")
        public String nickname;
        @SerializedName("login_account")
        public String loginAccount;
        @SerializedName("last_login_time")
        public String lastLoginTime;
        @SerializedName("register_time")
        public String registerTime;
        @SerializedName("doubtable")
        public String doubtable;
        /**
         * Booleans such as this one and needContact default to false when the key is missing.
         */
        @SerializedName("force_relation_phone_number")
        public boolean forceRelationPhoneNumber;

        @SerializedName("device_code")
        public String deviceCode;

        @SerializedName("need_contact")
        public boolean needContact;
        public int state;
    }
}
