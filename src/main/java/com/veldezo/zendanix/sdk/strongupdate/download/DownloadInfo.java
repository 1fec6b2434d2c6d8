/*
 * Holds the state of one download: a status code from the constants declared here, a message, the
 * local path, the speed and the byte counts. It also has helpers that turn these into display
 * strings. getPercent scales progress to 0..getTotal() rather than 0..100, and getPercentStr
 * divides by 100 to show it.
 */
package com.veldezo.zendanix.sdk.strongupdate.download;

import java.io.Serializable;
import java.text.DecimalFormat;

public class DownloadInfo implements Serializable {
    public static final int INIT = -1;
    public static final int FINISH = 1;// 下载完成
    public static final int RUNNING = 2;// 下载中
    public static final int ERROR = 3;// 下载异常
    public static final int STOP = 4;// 下载停止
    //超时
    public static final int SOCKET_TIMEOUT_EXCEPTION = 5;
    public static final int NOT_APK_CONTENT_TYPE = 6;
    // 通过WIFI网络进行下载
    public static final int WIFI_CONNECTED = 1001;
    // 未通过WIFI网络进行下载
    public static final int NOT_WIFI_CONNECTED = 1002;

    /**
     * Holds one of the status constants. DownloadManager2 copies it into Message.what, where
     * WIFI_CONNECTED and NOT_WIFI_CONNECTED also travel, so status values must stay distinct from
     * those two.
     */
    private int code = -1; // 任务状态码
    private String msg = ""; // 信息
    private String path = ""; // 路径
    /**
     * Read as bytes per second by getSpeedInfo.
     */
    private float speed = 0L; // 下载速度
    private long totalSize = 0L; // 文件的大小
    private long downloadSize = 0L; // 下载完的文件大小

    public int getCode() {
        return code;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public String getDownloadSizeStr() {
        return formaterSize(downloadSize);
    }

    public String getMsg() {
        return msg;
    }

    public String getPath() {
        return path;
    }

    /**
     * Returns progress in hundredths of a percent: 512 of 2048 bytes gives 512 * 10000 / 2048 =
     * 2500. When downloadSize is large enough that multiplying it by 10000 could overflow a long,
     * it divides by totalSize / 10000 instead. A zero totalSize yields 0.
     */
    public int getPercent() {
        return new Long(
                (totalSize == 0 ? 0 : (                            (Long.MAX_VALUE / getTotal()) > downloadSize ?
                        ((downloadSize * getTotal()) / totalSize)
                        :
                        (downloadSize / (totalSize / getTotal())))))
                .intValue();
    }

    /**
     * A value of 2500 from getPercent becomes 25.0 and is shown as 25.0%.
     */
    public String getPercentStr() {
        return String.valueOf(getPercent() / 100f) + "%";
    }

    public float getSpeed() {
        return speed;
    }

    /**
     * Picks the largest unit the speed strictly exceeds: 1536 becomes 1.50KB/s, while exactly 1024
     * stays 1024.00B/s.
     */
    public String getSpeedInfo() {
        String unit = "B/s";
        float speedTmp = speed;
        // 大于1MB/s显示为MB/s
        if ((speed > (1024 * 1024))) {
            unit = "MB/s";
            speedTmp = speed / (1024 * 1024);
        } else if (speed > 1024) {
            unit = "KB/s";
            speedTmp = speed / 1024;
        } else if (speed > 0) {
            unit = "B/s";
            speedTmp = speed;
        }
        DecimalFormat df = new DecimalFormat(".00");
        return df.format(speedTmp) + unit;
    }

    public int getTotal() {
        return 10000;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public String getTotalSizeStr() {
        return formaterSize(totalSize);
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    @Override
    public String toString() {
        return "DownloadInfo{"
                + "code="
                + code
                + ", msg='"
                + msg
                + '\''
                + ", path='"
                + path
                + '\''
                + ", speed="
                + speed
                + ", totalSize="
                + totalSize
                + ", downloadSize="
                + downloadSize
                + '}';
    }

    /**
     * Uses integer division, so the value is truncated: 1536 becomes 1K and 3,500,000 becomes 3M.
     * Values of 1024 or less keep the byte unit.
     */
    private String formaterSize(long downloadSize) {
        String fileSize = "B";
        long downloadCount = downloadSize;
        if (downloadCount > 1024 * 1024) {
            // 换算成M
            fileSize = "M";
            downloadCount = downloadCount / (1024 * 1024);
        } else if (downloadCount > 1024) {
            // 换算成K
            fileSize = "K";
            downloadCount = downloadCount / 1024;
        } else if (downloadCount > 0)
            fileSize = "B";
        return downloadCount + fileSize;
    }
}
