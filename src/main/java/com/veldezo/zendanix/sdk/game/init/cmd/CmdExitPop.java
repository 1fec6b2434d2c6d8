/*
 * Models the exit popup call: the request carries only the common parameters, the endpoint comes
 * from the URL config, and Gson maps the reply into Results holding one Data item.
 */
package com.veldezo.zendanix.sdk.game.init.cmd;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.veldezo.zendanix.sdk.base.cmd.BaseCommand;
import com.veldezo.zendanix.sdk.base.cmd.BaseCommand.BaseResult;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constants.Constants2;

/**
 * Description: 退出弹窗接口
 */
public class CmdExitPop extends BaseCommand<CommonParams,CmdExitPop.Results>{

    @Override
    protected String getUrl() {
        return Constants2.UrlConfig.exitPopUrl;
    }

    @Keep
    public static class Data {
        public String title;
        public String link;
        @SerializedName("link_taxomony")
        public String linkTaxomony;
        @SerializedName("ad_class_id")
        public String adClassId;
        /**
         * Gson expects an object under this key, not a list; only its image_url_img_0 member is
         * mapped, and any other members are ignored.
         */
        @SerializedName("image_url_arr")
        public ImageData imageUrlArr;
    }

    @Keep
    public static class ImageData{
        @SerializedName("image_url_img_0")
        public String imageUrlImg;
    }

    @Keep
    public static class Results extends BaseResult{
        /**
         * Stays null if the reply has no data key.
         */
        public Data data;
    }
}
