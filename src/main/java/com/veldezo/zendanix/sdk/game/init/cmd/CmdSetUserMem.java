/*
 * Saves user memory under a key: Params sends the key plus an arbitrary JSON object, and the reply
 * is a bare BaseResult with no data payload.
 */
package com.veldezo.zendanix.sdk.game.init.cmd;

import android.support.annotation.Keep;

import com.google.gson.JsonObject;
import com.veldezo.zendanix.sdk.base.cmd.BaseCommand;
import com.veldezo.zendanix.sdk.base.cmd.BaseCommand.BaseResult;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constants.Constants2;

public class CmdSetUserMem extends BaseCommand<CmdSetUserMem.Params,BaseResult>{
    @Override
    protected String getUrl() {
        return Constants2.UrlConfig.setUserMemUrl;
    }

    @Keep
    public static class Params extends CommonParams{
        /**
         * Same field as in CmdGetUserMem.Params.
         */
        public String key;
        public JsonObject data;
    }
}
