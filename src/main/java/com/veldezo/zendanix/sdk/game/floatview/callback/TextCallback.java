/*
 * Callback with one method that receives a text message.
 */
package com.veldezo.zendanix.sdk.game.floatview.callback;

public interface TextCallback {
    public void onText(String msg);
}
