/*
 * Receives one int progress value for each onProgress call.
 */
package com.veldezo.zendanix.sdk.game.login.callback;

public interface ProgressCallback {
  void onProgress(int alpha);
}
