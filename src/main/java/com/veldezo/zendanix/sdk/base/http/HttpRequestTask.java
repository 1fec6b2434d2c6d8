/*
 * Runs one HTTP request on an AsyncTask and hands the text result to a LoadCallback on the UI
 * thread. The setters choose the method, the encryption variant, response decryption, a network, a
 * progress view, the tag and a timeout; they must be called before execute. requestInBackground
 * validates the input, encrypts the body, calls HttpUtil and decrypts the reply, or else records
 * an error code and message for deliverResult to report. A positive timeoutMillis starts a helper
 * looper thread that can cancel the task; deliverResult stops that thread when the request
 * finishes first.
 */
package com.veldezo.zendanix.sdk.base.http;

import android.app.Activity;
import android.content.Context;
import android.net.Network;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.veldezo.zendanix.sdk.base.constants.ResultCodes;
import com.veldezo.zendanix.sdk.base.crypto.CryptoUtil;
import com.veldezo.zendanix.sdk.base.util.DebugLog;
import com.veldezo.zendanix.sdk.base.util.DeviceUtils;
import com.veldezo.zendanix.sdk.base.view.ProgressView;

public class HttpRequestTask extends AsyncTask<String, Integer, String> {

    /**
     * This is a message id for the timeout handler, not a duration; the delay comes from
     * timeoutMillis.
     */
    private static final int TIMEOUT_MESSAGE = 10000;

    private int errorCode;
    private String errorMessage;
    private ProgressView progressView;
    private LoadCallback<String> callback;
    private String tag;
    private long timeoutMillis;
    private Context context;
    private Handler handler;
    private Network network;
    /**
     * By default the task sends a POST and decrypts the reply. useEncryption switches both the
     * body encryption and the reply decryption to the alternate CryptoUtil pair.
     */
    private boolean decryptResponse = true;
    private boolean usePost = true;
    private boolean useEncryption;

    public HttpRequestTask(Context context, LoadCallback<String> callback) {
        this.context = context;
        this.callback = callback;
    }

    public void setUseEncryption(boolean useEncryption) {
        this.useEncryption = useEncryption;
    }

    public void setUsePost(boolean usePost) {
        this.usePost = usePost;
    }

    public void setDecryptResponse(boolean decryptResponse) {
        this.decryptResponse = decryptResponse;
    }

    /**
     * Zero or a negative value, including the default, disables the timeout thread in
     * startTimeout.
     */
    public void setTimeoutMillis(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public long getTimeoutMillis() {
        return timeoutMillis;
    }

    public void setNetwork(Network network) {
        this.network = network;
    }

    public void setProgressView(ProgressView progressView) {
        this.progressView = progressView;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    protected void onPreExecute() {
        if (progressView != null) {
            progressView.show();
        }
    }

    @Override
    protected String doInBackground(String... params) {
        return requestInBackground(params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (progressView != null) {
            progressView.close();
        }
    }

    @Override
    protected void onPostExecute(String result) {
        deliverResult(result);
    }

    /**
     * First it removes any pending timeout message and quits the helper looper, so a timeout
     * cannot fire after the result has arrived. It reports nothing if the task was cancelled,
     * which keeps the timeout path from producing a second callback. callback must be non-null on
     * this path.
     */
    protected void deliverResult(String result) {
        if (handler != null) {
            handler.removeMessages(TIMEOUT_MESSAGE);
            handler.getLooper().quit();
        }
        if (!isCancelled()) {
            if (progressView != null) {
                progressView.close();
            }
            if (result != null) {
                callback.onSuccess(result, tag);
            } else {
                callback.onFailure(errorCode, errorMessage, tag);
            }
        }
    }

    /**
     * params[0] is the URL. params[1] is the POST body only when exactly two params are passed;
     * with more, the body is null. A task already cancelled returns null and leaves the error
     * fields untouched. Otherwise the result is the non-empty reply, decrypted when
     * decryptResponse is set. If not, the method returns null with errorCode set to a parameter
     * error or a network error.
     */
    protected String requestInBackground(String... params) {
        String result = null;
        if (!isCancelled()) {
            if (params.length == 0) {
                errorCode = ResultCodes.PARAMETER_ERROR;
                errorMessage = "参数错误！";
            } else if (!DeviceUtils.isNetworkAvailable(context)) {
                errorCode = ResultCodes.NETWORK_ERROR;
                errorMessage = "网络不给力，请检查您的网络设置";
            } else {
                String url = params[0];
                String postData = params.length == 2 ? params[1] : null;
                String urlDecrypted;
                DebugLog.logInfo("Http Request Url = " + url);
                // The timeout clock starts only when the request is about to go out, so the
                // parameter and connectivity checks do not count toward it.
                startTimeout();
                if (usePost) {
                    DebugLog.logInfo("Http Request Post Data = " + postData);
                    // A null body is still sent as a POST, just with no content written.
                    if (postData != null) {
                        if (useEncryption) {
                            postData = CryptoUtil.encryptAlternate(postData);
                        } else {
                            postData = CryptoUtil.encrypt(postData);
                        }
                        DebugLog.logInfo("Http Request Post Data Encrypted = " + postData);
                    }
                    urlDecrypted = HttpUtil.postData(url, postData);
                } else if (network != null) {
                    urlDecrypted = HttpUtil.getWithNetwork(url, network);
                } else {
                    urlDecrypted = HttpUtil.get(url);
                }
                DebugLog.logInfo("Http Response Data = " + urlDecrypted);
                if (!TextUtils.isEmpty(urlDecrypted)) {
                    if (decryptResponse) {
                        if (useEncryption) {
                            urlDecrypted = CryptoUtil.decryptAlternate(urlDecrypted);
                        } else {
                            urlDecrypted = CryptoUtil.decrypt(urlDecrypted);
                        }
                        DebugLog.logInfo("Http Response Data Decrypted = " + urlDecrypted);
                    }
                    // A decryption that returns null falls through to the same server-busy error
                    // as an empty reply.
                    if (urlDecrypted != null) {
                        return urlDecrypted;
                    }
                }
                errorCode = ResultCodes.NETWORK_ERROR;
                errorMessage = "服务器繁忙，请稍后再试";
            }
        }
        return result;
    }

    // Cancels the task and reports a timeout failure if it is still running after timeoutMillis.
    private void startTimeout() {
        if (timeoutMillis > 0) {
            new Thread() {
                @Override
                public void run() {
                    // Prepares a looper on this helper thread so the Handler created next binds to
                    // it. Its delayed message then fires without depending on the UI thread.
                    Looper.prepare();
                    handler = new Handler() {
                        @Override
                        public void handleMessage(@NonNull Message msg) {
                            super.handleMessage(msg);
                            if (msg.what == TIMEOUT_MESSAGE && getStatus() != Status.FINISHED) {
                                cancel(true);
                                // With a non-Activity context the task is only cancelled: no
                                // failure callback runs here, and the cancelled task reports no
                                // result either.
                                if (context != null && context instanceof Activity) {
                                    ((Activity) context).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (progressView != null) {
                                                progressView.close();
                                            }
                                            errorCode = ResultCodes.NETWORK_ERROR;
                                            errorMessage = "链接超时，请稍后再试";
                                            if (callback != null) {
                                                callback.onFailure(errorCode, errorMessage, tag);
                                            }
                                            // Clearing the field means that if onCancelled runs
                                            // after this, it finds no view to close again.
                                            progressView = null;
                                        }
                                    });
                                }
                            }
                            // Quits the helper looper after the timeout message, whether or not
                            // anything was cancelled, which ends the thread.
                            if (msg.what == TIMEOUT_MESSAGE) {
                                getLooper().quit();
                            }
                        }
                    };
                    handler.sendEmptyMessageDelayed(TIMEOUT_MESSAGE, timeoutMillis);
                    Looper.loop();
                }
            }.start();
        }
    }
}
