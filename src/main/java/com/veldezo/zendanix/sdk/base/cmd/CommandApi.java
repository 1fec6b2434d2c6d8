package com.veldezo.zendanix.sdk.base.cmd;

import com.veldezo.zendanix.sdk.base.http.LoadCallback;

/**
 * 请求命令接口
 * 
 * @param P
 *            请求数据类型
 * @param R
 *            返回数据类型
 * 
 */

public interface CommandApi<P, R> {

  /**
   * 请求方法
   * 
   * @param params
   *            请求数据类型
   * @param callback
   *            回调
   */
  void request(P params, LoadCallback<R> callback);

  /**
   * 解析响应返回体
   * 
   * @param response
   *            返回体
   * @return 返回值
   */
  R parseResponse(String response);
}
