/*
 * Posts CommonParams to the remark URL with the base defaults, POST and decrypted reply, and
 * parses four text fields beside code and message.
 */
package com.veldezo.zendanix.sdk.base.cmd;

import android.support.annotation.Keep;

import com.veldezo.zendanix.sdk.base.constants.Constants2.UrlConfig;

public class CmdInitRemarkMsg extends BaseCommand<CommonParams, CmdInitRemarkMsg.Results> {

  @Override
  protected String getUrl() {
    return UrlConfig.remarkUrl;
  }

  @Keep
  public static class Results extends BaseResult {
    public String rightBottom;
    public String rightTop;
    public String url;
    public String urlText;
  }
}
