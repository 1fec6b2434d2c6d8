/*
 * GET request with no parameters, sent to a URL chosen per instance.
 */
package com.veldezo.zendanix.sdk.game.login.cmd;

import android.support.annotation.Keep;

import com.veldezo.zendanix.sdk.base.cmd.BaseCommand;
import com.veldezo.zendanix.sdk.base.cmd.NullParams;

public class CmdTanYiAuth extends BaseCommand<NullParams, CmdTanYiAuth.Results>{

  /**
   * Set once in the constructor and returned by getUrl, so each instance targets one address.
   */
  private String url;

  public CmdTanYiAuth(String url){
    this.url = url;
  }

  /**
   * Tells BaseCommand this request does not use POST.
   */
  @Override
  protected boolean usesPost() {
    return false;
  }

  @Override
  protected String getUrl() {
    return url;
  }

  @Keep
  public static class Results extends BaseResult {
    /**
     * data is a raw string here, not a nested object.
     */
    public int result;
    public String msg;
    public String data;
  }
}
