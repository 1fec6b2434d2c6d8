/*
 * Runs one typed HTTP request per call, with a single fallback to another host. The params become
 * the request body, an HttpRequestTask sends it, and the raw reply is parsed into the subclass's R
 * type through its generic superclass. Subclasses supply the URL and may change the method,
 * request encryption and response decryption through three hooks. If the first attempt fails or
 * cannot be parsed, executeRequest retries once on the host from toAlternateUrl. A successful
 * retry stores the time under a per-host key, and for the next five minutes selectUrl sends first
 * attempts straight to that alternate.
 */
package com.veldezo.zendanix.sdk.base.cmd;

import android.content.Context;
import android.net.Network;

import com.google.gson.Gson;
import com.veldezo.zendanix.sdk.base.constants.Constants2.PrefKeys;
import com.veldezo.zendanix.sdk.base.constants.Constants2.StorageKeys;
import com.veldezo.zendanix.sdk.base.constants.Constants2.UrlConfig;
import com.veldezo.zendanix.sdk.base.dialog.NewLoadingProgressDialog;
import com.veldezo.zendanix.sdk.base.http.HttpRequestTask;
import com.veldezo.zendanix.sdk.base.http.LoadCallback;
import com.veldezo.zendanix.sdk.base.share.LocalStorageMain;
import com.veldezo.zendanix.sdk.base.util.DeviceUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 请求命令基类
 *
 * @param P
 *          请求数据类型
 * @param R
 *          返回数据类型
 */
public abstract class BaseCommand<P, R> implements CommandApi<P, R> {

  /**
   * Set only by execute. request(P, callback) reads it for the connectivity check, the task, the
   * dialog and every storage lookup, so calling that overload before any execute leaves it null.
   */
  private Context context;

  protected abstract String getUrl();

  private boolean showLoading;

  /**
   * Passed to the connectivity failure and to each HttpRequestTask; task callbacks forward the tag
   * they receive.
   */
  private String tag;

  /**
   * Hook for subclasses; its value goes to setUseEncryption on both attempts.
   */
  protected boolean usesEncryption() {
    return false;
  }

  private String loadingContent;

  /**
   * 10 * 1000 = 10,000 ms, set on the first attempt and on the retry separately.
   */
  private static final long timeoutMillis = 10*1000L;

  /**
   * This value only reaches setDecryptResponse in both request paths.
   */
  protected boolean decryptsResponse() {
    return true;
  }

  /**
   * This value only reaches setUsePost in both request paths.
   */
  protected boolean usesPost() {
    return true;
  }

  public String getTag() {
    return tag;
  }

  /**
   * Optional; handed to every task as it is, including null.
   */
  private Network network;

  public Network getNetwork() {
    return network;
  }

  public boolean isShowLoading() {
    return showLoading;
  }

  public Context getContext() {
    return context;
  }

  /**
   * 设置上下文并发起请求
   *
   * @param context
   * @param params
   * @param callback
   */
  public void execute(Context context, P params,
      final LoadCallback<R> callback) {
    this.context = context;
    request(params, callback);
  }

  /**
   * send and the three-argument request both just call execute.
   */
  public void send(Context context, P params, LoadCallback<R> callback) {
    execute(context, params, callback);
  }

  public void request(Context context, P params, LoadCallback<R> callback) {
    execute(context, params, callback);
  }

  public void setNetwork(Network network) {
    this.network = network;
  }

  /**
   * The first attempt goes to selectUrl(false). A failure or an unparseable body triggers a second
   * attempt on the alternate host, but only when the host has one and no last-use time is stored
   * for it. Otherwise the failure is reported.
   */
  @Override
  public void request(final P params, final LoadCallback<R> callback) {

    // With no connection nothing is sent and no retry is tried; the failure uses code 302, the
    // same code the parse failures below report.
    if (!DeviceUtils.isNetworkAvailable(context)) {
      callback.onFailure(302, "网络不给力，请检查您的网络设置", tag);

    } else {

      final String body;
      // A String params is sent unchanged; anything else goes through Gson, so a NullParams
      // becomes {} and null fields are left out by default.
      if (params instanceof String) {
        body = params.toString();
      } else {
        body = new Gson().toJson(params);
      }

      HttpRequestTask httpTask = new HttpRequestTask(context,
          new LoadCallback<String>() {
            @Override
            public void onFailure(int code, String message, String tag) {

              // A stored time means selectUrl already sent this attempt to the alternate host, and a
              // host without an alternate has none, so there is nothing left to fall back to.
              if (hasValidCache() || toAlternateUrl(buildUrl()).isEmpty()) {
                callback.onFailure(code, message, tag);
              } else {
                executeRequest(callback, body, tag);
              }
            }

            @Override
            public void onSuccess(String result, String tag) {

              // parseResponse returns null for a null body and for any parse error, so both count
              // as a failed attempt here.
              R response = parseResponse(result);
              if (response != null) {
                callback.onSuccess(response, tag);
              } else {
                // Same retry rule as onFailure, but a final failure is reported as code 302 with a
                // parse-failure message instead of the server's code.
                if (hasValidCache() || toAlternateUrl(buildUrl()).isEmpty()) {
                  callback.onFailure(302, "数据解析失败", tag);
                } else {
                  executeRequest(callback, body, tag);
                }
              }
            }
          });

      httpTask.setNetwork(network);

      // The dialog comes from NewLoadingProgressDialog.getInstance and cannot be cancelled; the
      // retry sets it up the same way.
      if (showLoading) {
        NewLoadingProgressDialog dialog = NewLoadingProgressDialog
            .getInstance(context);
        dialog.setContent(loadingContent);
        dialog.setShowCancel(false);
        httpTask.setProgressView(dialog);
      }
      httpTask.setTimeoutMillis(timeoutMillis); // 设置超时时间
      httpTask.setTag(tag);
      httpTask.setUsePost(usesPost());
      httpTask.setUseEncryption(usesEncryption());
      httpTask.setDecryptResponse(decryptsResponse());
      // The host is chosen at send time: the alternate while a stored time is under five minutes
      // old, otherwise the primary.
      httpTask.executeOnExecutor(HttpRequestTask.THREAD_POOL_EXECUTOR, selectUrl(false), body);
    }
  }

  /**
   * 选择url
   *
   * @return
   */
  private String selectUrl(boolean urlChange) {
    String url = "";
    // true is the retry path and always returns the alternate, which is "" for a host
    // toAlternateUrl does not know.
    if (urlChange) {
      url = toAlternateUrl(buildUrl());
    } else if (!hasValidCache()) {
      url = buildUrl();
    } else {
      // The first match in the order A, B, C, AAlt, BAlt, CAlt decides which stored time is read,
      // the same order hasValidCache and saveCacheTime use.
      url = buildUrl();

      // 备用地址在最近5分钟内使用过则继续使用，否则清除记录改回原地址
      if (buildUrl().contains(UrlConfig.urlA)) {
        long cacheTime = LocalStorageMain.getInstance(context).getLong(
            PrefKeys.lastTimeA, 0);
        // A time stored 200000 ms ago keeps the alternate. One stored 400000 ms ago is reset to 0,
        // so hasValidCache turns false and a failure on the primary can still retry.
        if (System.currentTimeMillis() - cacheTime <= 300000L) {
          url = toAlternateUrl(buildUrl());
        } else {
          LocalStorageMain.getInstance(context).putLong(
              PrefKeys.lastTimeA, 0);
          url = buildUrl();
        }

      } else if (buildUrl().contains(UrlConfig.urlB)) {
        long cacheTime = LocalStorageMain.getInstance(context).getLong(
            PrefKeys.lastTimeB, 0);
        if (System.currentTimeMillis() - cacheTime <= 300000L) {
          url = toAlternateUrl(buildUrl());
        } else {
          LocalStorageMain.getInstance(context).putLong(
              PrefKeys.lastTimeB, 0);
          url = buildUrl();
        }
      } else if (buildUrl().contains(UrlConfig.urlC)) {
        long cacheTime = LocalStorageMain.getInstance(context).getLong(
            PrefKeys.lastTimeC, 0);
        if (System.currentTimeMillis() - cacheTime <= 300000L) {
          url = toAlternateUrl(buildUrl());
        } else {
          LocalStorageMain.getInstance(context).putLong(
              PrefKeys.lastTimeC, 0);
          url = buildUrl();
        }
      } else if (buildUrl().contains(UrlConfig.urlAAlt)) {
        long cacheTime = LocalStorageMain.getInstance(context).getLong(
            PrefKeys.lastTimeAAlt, 0);
        if (System.currentTimeMillis() - cacheTime <= 300000L) {
          url = toAlternateUrl(buildUrl());
        } else {
          LocalStorageMain.getInstance(context).putLong(
              PrefKeys.lastTimeAAlt, 0);
          url = buildUrl();
        }
      } else if (buildUrl().contains(UrlConfig.urlBAlt)) {
        long cacheTime = LocalStorageMain.getInstance(context).getLong(
            PrefKeys.lastTimeBAlt, 0);
        if (System.currentTimeMillis() - cacheTime <= 300000L) {
          url = toAlternateUrl(buildUrl());
        } else {
          LocalStorageMain.getInstance(context).putLong(
              PrefKeys.lastTimeBAlt, 0);
          url = buildUrl();
        }
      } else if (buildUrl().contains(UrlConfig.urlCAlt)) {
        long cacheTime = LocalStorageMain.getInstance(context).getLong(
            PrefKeys.lastTimeCAlt, 0);
        if (System.currentTimeMillis() - cacheTime <= 300000L) {
          url = toAlternateUrl(buildUrl());
        } else {
          LocalStorageMain.getInstance(context).putLong(
              PrefKeys.lastTimeCAlt, 0);
          url = buildUrl();
        }
      }
    }
    return url;
  }

  public void setShowLoading(boolean showLoading) {
    this.showLoading = showLoading;
  }

  public void setShowProgress(boolean showProgress) {
    setShowLoading(showProgress);
  }

  public void setProgressMessage(String progressMessage) {
    setLoadingContent(progressMessage);
  }

  /**
   * 设置请求标志
   *
   * @param tag
   */
  public void setTag(String tag) {
    this.tag = tag;
  }

  public String getLoadingContent() {
    return loadingContent;
  }

  public void setLoadingContent(String loadingContent) {
    this.loadingContent = loadingContent;
  }

  /**
   * Second and last attempt, on selectUrl(true); its failures go straight to the caller.
   */
  private void executeRequest(final LoadCallback<R> callback,
      final String body, final String tag) {
    HttpRequestTask request = new HttpRequestTask(context,
        new LoadCallback<String>() {

          @Override
          public void onFailure(int code, String message, String tag) {
            callback.onFailure(code, message, tag);
          }

          @Override
          public void onSuccess(String result, String tag) {

            /** 记录请求地址被使用时间 **/
            saveCacheTime();
            // saveCacheTime has already run, so a reply that fails to parse here still makes the
            // alternate preferred for five minutes.
            R response = parseResponse(result);
            if (response != null) {
              callback.onSuccess(response, tag);
            } else {
              callback.onFailure(302, "数据解析失败", tag);
            }
          }
        });

    request.setNetwork(network);

    if (showLoading) {
      NewLoadingProgressDialog dialog = NewLoadingProgressDialog
          .getInstance(context);
      dialog.setContent(loadingContent);
      dialog.setShowCancel(false);
      request.setProgressView(dialog);
    }
    request.setTag(tag);
    request.setTimeoutMillis(timeoutMillis); // 设置超时时间
    request.setUsePost(usesPost());
    request.setUseEncryption(usesEncryption());
    request.setDecryptResponse(decryptsResponse());
    request.executeOnExecutor(HttpRequestTask.THREAD_POOL_EXECUTOR, selectUrl(true),
        body);

  }

  /**
   * (判断地址是否使用请求时间)
   *
   * @return
   */
  private boolean hasValidCache() {

    // Only checks that a nonzero time exists for the first matching host; its age is checked in
    // selectUrl. A URL on none of the six hosts, such as urlD or urlDAlt, returns false.
    if (buildUrl().contains(UrlConfig.urlA)) {
      long time = LocalStorageMain.getInstance(context).getLong(
          PrefKeys.lastTimeA, 0);
      return time > 0;
    } else if (buildUrl().contains(UrlConfig.urlB)) {
      long time = LocalStorageMain.getInstance(context).getLong(
          PrefKeys.lastTimeB, 0);
      return time > 0;
    } else if (buildUrl().contains(UrlConfig.urlC)) {
      long time = LocalStorageMain.getInstance(context).getLong(
          PrefKeys.lastTimeC, 0);
      return time > 0;
    } else if (buildUrl().contains(UrlConfig.urlAAlt)) {
      long time = LocalStorageMain.getInstance(context).getLong(
          PrefKeys.lastTimeAAlt, 0);
      return time > 0;
    } else if (buildUrl().contains(UrlConfig.urlBAlt)) {
      long time = LocalStorageMain.getInstance(context).getLong(
          PrefKeys.lastTimeBAlt, 0);
      return time > 0;
    } else if (buildUrl().contains(UrlConfig.urlCAlt)) {
      long time = LocalStorageMain.getInstance(context).getLong(
          PrefKeys.lastTimeCAlt, 0);
      return time > 0;
    }

    return false;
  }

  /**
   * 组装url
   *
   * @return
   */
  private String buildUrl() {
    // Rebuilt on every call from the stored sdk mode, so each check uses the mode at that moment.
    // Only the first matching host of A, B, C, D is swapped, and String.replace swaps every
    // occurrence of it.
    String url = getUrl();
    Context context = getContext();
    int sdkModel = LocalStorageMain.getInstance(context).getInt(
        StorageKeys.sdkModeKey, 1);
    // sdk模式为2时换用对应的另一组地址
    if (sdkModel == 2) {
      if (url.contains(UrlConfig.urlA)) {

        url = url.replace(UrlConfig.urlA,
            UrlConfig.urlAAlt);
      } else if (url.contains(UrlConfig.urlB)) {
        url = url.replace(UrlConfig.urlB,
            UrlConfig.urlBAlt);
      } else if (url.contains(UrlConfig.urlC)) {
        url = url.replace(UrlConfig.urlC,
            UrlConfig.urlCAlt);
      } else if (url.contains(UrlConfig.urlD)) {
        url = url.replace(UrlConfig.urlD,
            UrlConfig.urlDAlt);
      }
    }
    return url;
  }

  /**
   * 保存使用地址的时间
   */
  private void saveCacheTime() {
    // The key follows the host in buildUrl, so a retry on urlA's alternate is recorded under
    // lastTimeA. urlD and urlDAlt record nothing.
    if (buildUrl().contains(UrlConfig.urlA)) {
      LocalStorageMain.getInstance(context).putLong(
          PrefKeys.lastTimeA, System.currentTimeMillis());
    } else if (buildUrl().contains(UrlConfig.urlB)) {
      LocalStorageMain.getInstance(context).putLong(
          PrefKeys.lastTimeB, System.currentTimeMillis());
    } else if (buildUrl().contains(UrlConfig.urlC)) {
      LocalStorageMain.getInstance(context).putLong(
          PrefKeys.lastTimeC, System.currentTimeMillis());
    } else if (buildUrl().contains(UrlConfig.urlAAlt)) {
      LocalStorageMain.getInstance(context).putLong(
          PrefKeys.lastTimeAAlt, System.currentTimeMillis());
    } else if (buildUrl().contains(UrlConfig.urlBAlt)) {
      LocalStorageMain.getInstance(context).putLong(
          PrefKeys.lastTimeBAlt, System.currentTimeMillis());
    } else if (buildUrl().contains(UrlConfig.urlCAlt)) {
      LocalStorageMain.getInstance(context).putLong(
          PrefKeys.lastTimeCAlt, System.currentTimeMillis());
    }
  }

  private String toAlternateUrl(String url) {
    // "" covers every other host, including urlD and urlDAlt; request reads that empty string as
    // no alternate and skips the retry.
    if (url.contains(UrlConfig.urlA)) {

      url = url.replace(UrlConfig.urlA,
          UrlConfig.urlAReplacement);
    } else if (url.contains(UrlConfig.urlB)) {
      url = url.replace(UrlConfig.urlB,
          UrlConfig.urlBReplacement);
    } else if (url.contains(UrlConfig.urlC)) {
      url = url.replace(UrlConfig.urlC,
          UrlConfig.urlCReplacement);
    } else if (url.contains(UrlConfig.urlAAlt)) {
      url = url.replace(UrlConfig.urlAAlt,
          UrlConfig.urlAAltReplacement);
    } else if (url.contains(UrlConfig.urlBAlt)) {
      url = url.replace(UrlConfig.urlBAlt,
          UrlConfig.urlBAltReplacement);
    } else if (url.contains(UrlConfig.urlCAlt)) {
      url = url.replace(UrlConfig.urlCAlt,
          UrlConfig.urlCAltReplacement);
    } else {
      url = "";
    }
    return url;
  }

  @Override
  public R parseResponse(String response) {

    R bean = null;
    if (response == null) {
      return bean;
    }
    try {
      // Takes R from the direct generic superclass. For CmdDownloadResult, BaseCommand<NullParams,
      // CmdDownloadResult.Results> gives Results at index 1. A class not declared that way, or a
      // parameterized R, fails the casts; the exception is caught and null is returned.
      Type type = ((ParameterizedType) getClass().getGenericSuperclass())
          .getActualTypeArguments()[1];
      Class<?> clazz = (Class<?>) type;
      // For R = String the body is returned as is, as ResponseCmdGetVerifyCode relies on.
      if (type.toString().endsWith("java.lang.String")) {//Result为String的直接强制转换返回
        bean = (R) clazz.cast(response);
      } else {
        // Gson errors are caught below and give null; Gson also returns null for an empty body.
        bean = (R) new Gson().fromJson(response, clazz);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return bean;
  }

  /**
   * 基础返回值数据结构
   */
  public static class BaseResult {
    public String code;
    public String message;
  }
}
