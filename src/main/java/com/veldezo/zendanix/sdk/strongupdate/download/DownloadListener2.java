/*
 * Callback through which a download reports its changing DownloadInfo.
 */
package com.veldezo.zendanix.sdk.strongupdate.download;

public interface DownloadListener2 {
    /**
     * 下载过程中会循环触发此方法
     *
     * @param downloadInfo 当前的下载信息
     */
    public void onProgress(DownloadInfo downloadInfo);
}
