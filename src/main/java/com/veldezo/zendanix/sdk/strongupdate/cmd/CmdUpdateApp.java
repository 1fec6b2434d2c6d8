/*
 * Describes the app update check as a BaseCommand: requests go out with CommonParams, and the
 * response is read into Results, whose data field holds one Data record mapped from snake_case
 * JSON keys through Gson's SerializedName.
 */
package com.veldezo.zendanix.sdk.strongupdate.cmd;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.veldezo.zendanix.sdk.base.cmd.BaseCommand;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constants.Constants2;

/**
 * 检测应用更新
 */
public class CmdUpdateApp extends BaseCommand<CommonParams, CmdUpdateApp.Results>
{

    /**
     * Keep stops code shrinking from removing or renaming these classes, which Gson fills by
     * reflection.
     */
    @Keep
    public static class Results extends BaseCommand.BaseResult
    {
        public Data data;

    }

    @Keep
    public static class Data
    {
        // 此版本更新时最后的版本
        @SerializedName(value = "version_code")
        public int versionCode;

        // 此版本更新时最后的版本号
        @SerializedName(value = "version_name")
        public String versionName;

        // 更新包下载地址
        @SerializedName(value = "update_url")
        public String updateUrl;

        // 更新日志
        @SerializedName(value = "content")
        public String content;

        //更新时间
        @SerializedName(value = "show_time")
        public String showTime;

        // 更新类型
        @SerializedName(value = "update_type")
        public String updateType;


        @SerializedName(value = "game_id")
        public int gameId;

        @SerializedName(value = "game_name")
        public String gameName;
    }

    /**
     * Supplies the endpoint that BaseCommand sends this request to, read from the updateAppUrl
     * member of Constants2.UrlConfig.
     */
    @Override
    protected String getUrl()
    {
        return ((Constants2.UrlConfig) null).updateAppUrl;
    }

}
