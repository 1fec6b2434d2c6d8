/*
 * Plain holder for a reset-password outcome: a code, message and login account, each a string with
 * a getter and setter, and a toString that prints all three quoted.
 */
package com.veldezo.zendanix.sdk.game.login.model;

public class ResetPasswordResult {
  /**
   * Kept as a String, so compare codes as text, not as numbers.
   */
  private String code;
  private String message;
  private String loginAccount;

  public String getCode() {
    return code;
  }

  public String getLoginAccount() {
    return loginAccount;
  }

  public String getMessage() {
    return message;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public void setLoginAccount(String loginAccount) {
    this.loginAccount = loginAccount;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  @Override
  public String toString() {
    return "ResetPasswordResult{"
        + "code='"
        + code
        + '\''
        + ", message='"
        + message
        + '\''
        + ", loginAccount='"
        + loginAccount
        + '\''
        + '}';
  }
}
