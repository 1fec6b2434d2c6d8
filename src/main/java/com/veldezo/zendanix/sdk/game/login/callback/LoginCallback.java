/*
 * Login outcome callback: a user and info string on success, or a code, message and error on
 * failure.
 */
package com.veldezo.zendanix.sdk.game.login.callback;

import com.veldezo.zendanix.sdk.base.bean.UserInfo;

public interface LoginCallback {
  void onSuccess(UserInfo result, String info);

  void onFailure(int code, String message, String error);
}
