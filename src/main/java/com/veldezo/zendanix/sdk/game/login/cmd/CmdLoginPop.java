/*
 * Request with only the common parameters and no extra fields, whose reply data describes one
 * item: title, link, an image holder, ad_class_id and link_taxomony. getUrl returns the login pop
 * URL constant.
 */
package com.veldezo.zendanix.sdk.game.login.cmd;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.veldezo.zendanix.sdk.base.cmd.BaseCommand;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constants.Constants2;

public class CmdLoginPop extends BaseCommand<CommonParams, CmdLoginPop.Results>{

    @Override
    protected String getUrl() {
        return Constants2.Urls.LOGIN_POP;
    }

    @Keep
    public static class Results extends BaseResult{
        public Data data;
    }

    @Keep
    public static class Data{
        public String title;
        public String link;
        @SerializedName("image_url_arr")
        public ImageData imageUrlArr;
        @SerializedName("ad_class_id")
        public String adClassId;
        @SerializedName("link_taxomony")
        public String linkTaxomony;
    }

    /**
     * A separate type because the reply sends the image as an object keyed image_url_img_0, not a
     * plain string; only that one key is read.
     */
    @Keep
    public static class ImageData{
        @SerializedName("image_url_img_0")
        public String imageUrlImg;
    }
}
