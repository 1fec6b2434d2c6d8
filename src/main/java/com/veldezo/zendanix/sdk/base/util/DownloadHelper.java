package com.veldezo.zendanix.sdk.base.util;

import android.content.Context;
import android.content.Intent;

import com.veldezo.zendanix.sdk.base.cmd.CmdDownloadResult;
import com.veldezo.zendanix.sdk.base.constants.Constants2;
import com.veldezo.zendanix.sdk.base.http.LoadCallback;
import com.veldezo.zendanix.sdk.base.service.DownloadService;

/**
 * 通过DownloadService下载并安装安装包
 */
public class DownloadHelper {

    public static void downloadFile(Context context, String url) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("url", url);
        context.startService(intent);
    }

    /**
     * 请求万精游的下载地址并开始下载
     */
    public static void startDownload(final Context context) {
        new CmdDownloadResult().request(context, null, new LoadCallback<CmdDownloadResult.Results>() {
            @Override
            public void onSuccess(CmdDownloadResult.Results result, String tag) {
                if (result.data != null) {
                    downloadFile(context, result.data.downLoadUrl);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage, String tag) {
                ToastUtil.showToast(context, Constants2.ResourceStrings.TOAST_DOWNLOAD_FAILED + "\uff1a" + errorMessage);
            }
        });
    }
}
