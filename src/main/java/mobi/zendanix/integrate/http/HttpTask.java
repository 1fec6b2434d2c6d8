/*
 * Runs one request on a background thread. The URL passes through HttpClient.onServer, the body is
 * encoded with DataCodec and sent by GET or POST, and the response is decoded and optionally
 * parsed into T. A separate timer thread enforces the loading timeout by cancelling the task and
 * reporting failure on the main thread. The outcome normally reaches ResultCallback either through
 * onPostExecute or, when the timer fires, through failAndRelease. errorCode and errorMessage carry
 * the reason from the worker thread to whichever of those two reports the failure.
 */
package mobi.zendanix.integrate.http;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import mobi.zendanix.integrate.ui.widget.ProgressView2;
import mobi.zendanix.integrate.util2.DataCodec;
import mobi.zendanix.integrate.util2.DebugLog;
import mobi.zendanix.integrate.util2.StringUtil2;

public class HttpTask<T> extends AsyncTask<String, Integer, T> {
    public static final int methodGet = 1;
    public static final int methodPost = 2;

    private Context context;
    private int requestMethod;
    private ProgressView2 progressView;
    private ResponseParser<T> responseParser;
    private ResultCallback<T> callBack;

    /**
     * A loadingTimeout of zero means no timer is started; the connect and read timeouts are passed
     * only to HttpClient.post.
     */
    private int readTimeout = 0;
    private int connectTimeout = 0;
    private int loadingTimeout = 0;

    /**
     * Written by the worker or timer thread and read when a failure is reported. If the response
     * is simply empty, they stay at 0 and null.
     */
    private int errorCode;
    private String errorMessage;

    public HttpTask(Context context, ResultCallback<T> callBack) {
        this(context, methodPost, callBack);
    }

    public HttpTask(Context context, int method, ResultCallback<T> callBack) {
        this(context, method, null, null, callBack);
    }

    public HttpTask(Context context, ResponseParser<T> responseParser, ResultCallback<T> callBack) {
        this(context, methodPost, null, responseParser, callBack);
    }

    public HttpTask(Context context, ProgressView2 progressView,
            ResponseParser<T> responseParser, ResultCallback<T> callBack) {
        this(context, methodPost, progressView, responseParser, callBack);
    }

    public HttpTask(Context context, int method, ResponseParser<T> responseParser,
            ResultCallback<T> callBack) {
        this(context, method, null, responseParser, callBack);
    }

    public HttpTask(Context context, int method, ProgressView2 progressView,
            ResponseParser<T> responseParser, ResultCallback<T> callBack) {
        this.context = context;
        this.requestMethod = method;
        this.progressView = progressView;
        this.responseParser = responseParser;
        this.callBack = callBack;
    }

    @Override
    protected void onPreExecute() {
        try {
            if (progressView != null) {
                progressView.showProgress();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected T doInBackground(String... param) {
        return doRequest(param);
    }

    @SuppressWarnings("unchecked")
    protected T doRequest(String... param) {
        String content = null;
        // param[0] is the URL. When exactly two values are given, param[1] is the request body;
        // with three or more, the body stays empty.
        if (param.length == 0) {
            errorCode = -1;
            errorMessage = "参数错误！";
            return null;
        }

        try {
            String url = HttpClient.onServer(param[0]);
            String post = "";
            if (param.length == 2) {
                post = param[1];
            }

            DebugLog.debug("url = " + url + "\npost = " + post);

             // The body is encoded even when it is empty and even for GET, although GET never
             // sends it.
             post = DataCodec.encode(post);
            try {
                // The timer starts just before the network call, so preparing the URL and body
                // does not count against it.
                startLoadingTimer(this.getLoadingTimeout());
            } catch (Exception e) {
                e.printStackTrace();
            }

            content = "";
            if (this.requestMethod == HttpTask.methodGet) {
                content = HttpClient.get(url);
            } else if (this.requestMethod == HttpTask.methodPost) {
                content = HttpClient.post(url, post, "UTF-8", this.getConnectTimeout(),
                        this.getReadTimeout());
            }

            DebugLog.debug("content:" + content);
            // Decoding happens before the emptiness check, so a response that decodes to empty is
            // treated as a failure and the error fields keep whatever values they already had.
            content = DataCodec.decode(content);
            if (!StringUtil2.isEmpty(content)) {
                if (responseParser != null) {
                    return responseParser.parse(content);
                }
                // without a parser the decoded text itself is the result
                return (T) content;
            }
        } catch (Exception e) {
            e.printStackTrace();
            errorCode = -1;
            errorMessage = "网络错误，网络不给力";
        }
        return null;
    }

    /**
     * Uses its own thread with a Looper so the delay runs independently of the worker thread.
     * After loadingTime ms it cancels the task if the task has not finished, then quits the
     * Looper, which ends the thread. The thread stays alive for the full delay even when the
     * request finishes earlier.
     */
    private void startLoadingTimer(final int loadingTime) {
        if (loadingTime > 0) {
            Thread newThread = new Thread() {
                @Override
                public void run() {
                    try {
                        Looper.prepare();
                        Handler handler = new Handler();

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (HttpTask.this != null
                                            && HttpTask.this.getStatus() != AsyncTask.Status.FINISHED) {
                                        // Cancelling makes AsyncTask skip onPostExecute and call
                                        // onCancelled instead, so the failure has to be sent from
                                        // here.
                                        HttpTask.this.cancel(true);
                                        errorCode = -1;
                                        errorMessage = "网络错误，网络不给力";
                                        HttpTask.this.failAndRelease();
                                        DebugLog.debug("-------------- request time out with " + loadingTime
                                                / 1000 + "s");
                                    }

                                    handler.removeCallbacks(this);
                                    // Quitting ends the Looper.loop call below and lets the timer
                                    // thread exit.
                                    Looper.myLooper().quit();
                                    DebugLog.debug(loadingTime / 1000 + "s,request timer end");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, loadingTime);
                        Looper.loop();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            newThread.start();
        }
    }

    @Override
    protected void onPostExecute(T result) {
        // A task cancelled by the timer has already reported failure through failAndRelease, so
        // nothing is sent here.
        if (!this.isCancelled()) {
            try {
                if (progressView != null) {
                    progressView.hideProgress();
                }
                // Dropping these references lets the view and context be garbage-collected even if
                // the task object stays reachable.
                progressView = null;
                context = null;

                if (result != null) {
                    callBack.onSuccess(result);
                } else {
                    callBack.onFailure(errorCode, errorMessage);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCancelled() {
        try {
            super.onCancelled();
            DebugLog.debug("onCancelled");
            if (progressView != null) {
                progressView.hideProgress();
            }
            progressView = null;
            context = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from the timer thread, so the view update and the callback are posted to the main
     * Looper.
     */
    private void failAndRelease() {
        try {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (progressView != null) {
                        progressView.hideProgress();
                    }

                    if (callBack != null) {
                        callBack.onFailure(errorCode, errorMessage);
                    }
                    progressView = null;
                    context = null;
                }
            });
            DebugLog.debug("close Request");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(int readTime) {
        this.readTimeout = readTime;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int connectTime) {
        this.connectTimeout = connectTime;
    }

    public int getLoadingTimeout() {
        return loadingTimeout;
    }

    public void setLoadingTimeout(int loadingTime) {
        this.loadingTimeout = loadingTime;
    }
}
