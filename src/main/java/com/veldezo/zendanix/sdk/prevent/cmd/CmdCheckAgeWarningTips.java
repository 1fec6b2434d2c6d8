/*
 * Describes a request for the age-warning tip text: BaseCommand sends the common parameters to the
 * configured age-warning URL and maps the reply into Results, whose data carries the tip text in
 * content.
 */
package com.veldezo.zendanix.sdk.prevent.cmd;

import android.support.annotation.Keep;

import com.veldezo.zendanix.sdk.base.cmd.BaseCommand;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constants.Constants2;

/**
 * 检测年龄提示内容
 */
public class CmdCheckAgeWarningTips extends BaseCommand<CmdCheckAgeWarningTips.Params, CmdCheckAgeWarningTips.Results> {

    @Keep
    public static class Params extends CommonParams {

    }

    @Keep
    public static class Results extends BaseCommand.BaseResult {
        public Data data;
    }

    @Keep
    public static class Data {
        public String content;
    }

    @Override
    protected String getUrl() {
        return Constants2.UrlConfig.ageWarningTipsUrl;
    }
}
