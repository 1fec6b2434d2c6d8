/*
 * Downloads one image off the UI thread and reports it through a LoadCallback. onPreExecute shows
 * the optional progress view, loadBitmap fetches the first URL with HttpUtil.getBitmap in the
 * background, and onPostExecute closes the view. It then calls onSuccess or onFailure, passing the
 * tag set by setTag.
 */
package com.veldezo.zendanix.sdk.base.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.veldezo.zendanix.sdk.base.util.DebugLog;
import com.veldezo.zendanix.sdk.base.view.ProgressView;

public class BitmapLoadTask extends AsyncTask<String, Integer, Bitmap> {

    private int errorCode;
    private String errorMessage;
    private ProgressView progressView;
    private LoadCallback<Bitmap> callback;
    private String tag;

    /**
     * The context argument is not stored. callback must be non-null, because onPostExecute calls
     * it without a check.
     */
    public BitmapLoadTask(Context context, ProgressView progressView, LoadCallback<Bitmap> callback) {
        this.progressView = progressView;
        this.callback = callback;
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
    protected Bitmap doInBackground(String... params) {
        return loadBitmap(params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        DebugLog.logDebug("onCancelled");
        if (progressView != null) {
            progressView.close();
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (progressView != null) {
            progressView.close();
        }
        if (bitmap != null) {
            callback.onSuccess(bitmap, tag);
        } else {
            callback.onFailure(errorCode, errorMessage, tag);
        }
    }

    /**
     * Sets errorCode and errorMessage for onPostExecute to report: 301 when no URL is passed, and
     * 302 if the try block throws. getBitmap catches its own errors and returns null. A failed
     * download therefore only logs, and on a fresh task it reaches onFailure with errorCode 0 and
     * a null message.
     */
    protected Bitmap loadBitmap(String... params) {
        Bitmap bitmap = null;
        if (params.length == 0) {
            errorCode = 301;
            errorMessage = "参数错误！";
        } else {
            try {
                String url = params[0];
                DebugLog.logInfo("图片 url = " + url);
                bitmap = HttpUtil.getBitmap(url);
                if (bitmap == null) {
                    DebugLog.logDebug("图片404");
                }
            } catch (Exception e) {
                e.printStackTrace();
                errorCode = 302;
                errorMessage = "网络错误，网络不给力";
            }
        }
        return bitmap;
    }
}
