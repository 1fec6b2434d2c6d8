/*
 * Carries the downloaded and total byte counts of one progress event. DownloadManager2 puts a new
 * instance into each Message's obj field.
 */
package com.veldezo.zendanix.sdk.strongupdate.download;

/**
 * 下载进度类，用于将下载过程中的下载的大小和文件的大小设置到此类中
 */

public class DownloadProgress
{
    // 下载的大小
    private long downloadSize;

    // 文件的大小
    private long totalSize;

    public void setDownloadSize(long downloadSize)
    {
        this.downloadSize = downloadSize;
    }

    public long getDownloadSize()
    {
        return this.downloadSize;
    }

    public void setTotalSize(long totalSize)
    {
        this.totalSize = totalSize;
    }

    public long getTotalSize()
    {
        return this.totalSize;
    }
}
