package com.veldezo.zendanix.sdk.wjy.cmd;

import android.support.annotation.Keep;

import com.veldezo.zendanix.sdk.base.cmd.BaseCommand;
import com.veldezo.zendanix.sdk.base.constants.Constants2;

public class CmdWjyGuideInstall extends BaseCommand<String, CmdWjyGuideInstall.Results> {

    @Override
    protected String getUrl() {
        return Constants2.Server.wjyGuideInstallUrl;
    }

    @Keep
    public static class Results extends BaseResult {
        public String data;
    }
}
