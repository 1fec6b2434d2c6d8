package com.veldezo.zendanix.sdk.base.cmd;

import android.support.annotation.Keep;

/**
 * 无参数请求使用的空参数对象
 */
@Keep
public class NullParams {
}
