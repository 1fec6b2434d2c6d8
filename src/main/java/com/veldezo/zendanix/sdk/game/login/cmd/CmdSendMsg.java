/*
 * Message request: Params send core_user, session_id and post_type on top of the common
 * parameters; the reply data has an id and a content object holding a title and content text.
 * getUrl returns the send-message URL constant.
 */
package com.veldezo.zendanix.sdk.game.login.cmd;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.veldezo.zendanix.sdk.base.cmd.BaseCommand;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constants.Constants2;

public class CmdSendMsg extends BaseCommand<CmdSendMsg.Params, CmdSendMsg.Results> {
    @Override
    protected String getUrl() {
        return Constants2.Urls.SEND_MSG;
    }

    @Keep
    public static class Params extends CommonParams{
        @SerializedName("core_user")
        public String coreUser;
        @SerializedName("session_id")
        public String sessionId;
        @SerializedName("post_type")
        public String postType;
    }

    @Keep
    public static class Results extends BaseResult{
        public Data data;
    }

    @Keep
    public static class Data{
        public String id;
        public ContentData content;

    }

    /**
     * Nested because the content key is itself a JSON object with its own title and content keys.
     */
    @Keep
    public static class ContentData{
        public String title;
        public String content;
    }
}
