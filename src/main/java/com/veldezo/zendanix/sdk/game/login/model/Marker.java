package com.veldezo.zendanix.sdk.game.login.model;

/**
 * 只是用来标记。。。
 */
public interface Marker{

}
