/*
 * Serializable snapshot of a countdown, pairing the last server time string with elapsed
 * milliseconds, cached per user between sessions.
 */
package com.veldezo.zendanix.sdk.prevent;

import java.io.Serializable;

public class CountDownInfo implements Serializable {
	/**服务器时间*/
    public String serverTime;
    /**本次倒计时已经过的时长（毫秒）*/
    public long differTime;
	@Override
	public String toString() {
		return "CountDownInfo{" +
				"serverTime='" + serverTime + '\'' +
				", differTime=" + differTime +
				'}';
	}
}
