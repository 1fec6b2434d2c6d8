/*
 * Keeps at most one DownloadTask at a time and relays its progress to an Android Handler. addTask
 * stores the caller's Handler and, when idle, submits a new task to the shared TaskScheduler with
 * this manager as the listener. onProgress and the network callbacks then turn each event into a
 * Message whose what is a status code and whose obj is a DownloadProgress snapshot.
 */
package com.veldezo.zendanix.sdk.strongupdate.download;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.veldezo.zendanix.sdk.base.util.DebugLog;

/**
 * DownloadManager是一个管理下载任务的单例类， 采用单例设计模式，目的是控制所有的"下载任务"都交由同一个任务管理服务进行管理调度。
 */
public class DownloadManager2 implements DownloadListener2 {
    private static DownloadManager2 instance = null;

    // 当前的下载任务
    private DownloadTask currentTask;
    private TaskScheduler taskScheduler;
    /**
     * Replaced on every addTask call, even when the URL is empty or a task is already running, so
     * events go to the most recent handler. Before the first addTask, events are only logged.
     */
    private Handler progressHandler;

    private DownloadManager2() {
        init();
    }

    /**
     * Every message carries its own DownloadProgress object, so a handler that reads msg.obj late
     * still sees the sizes at send time.
     */
    private Message buildMessage(int code, long total, long cur) {
        DownloadProgress progress = new DownloadProgress();
        progress.setDownloadSize(cur);
        progress.setTotalSize(total);

        // obtainMessage needs a non-null progressHandler, and every caller checks for null before
        // building a message.
        Message msg = progressHandler.obtainMessage();
        msg.what = code;
        msg.obj = progress;
        return msg;
    }

    /**
     * 获取下载任务管理实例
     *
     * @return 下载任务管理实例
     */
    public static DownloadManager2 getInstance() {
        if (instance == null) {
            instance = new DownloadManager2();
        }
        return instance;
    }

    /**
     * 结束正在下载的任务，由于StrongUpdate只需下载凭借此方法进行操作即可
     */
    public void stopTask(String downloadTaskKey) {
        if (currentTask != null) {
            currentTask.stop();
        }
    }

    /**
     * 添加新的下载任务，仅在没有正在执行的任务时提交.
     */
    public void addTask(Context context, String downloadUrl, Handler handler) {
        this.progressHandler = handler;
        // 每次添加任务时,需要先判断是否有此任务,并判断此任务是否完成，如果完成就不再执行下载任务.
        if (TextUtils.isEmpty(downloadUrl)) {
            DebugLog.logDebug("addTask异常，下载路径为空！");
        } else {
            // A second URL that arrives while a task is running is dropped, not queued.
            if (isIdle()) {
                DebugLog.logDebug("提交新任务");
                currentTask = new DownloadTask(context, downloadUrl, this);
                taskScheduler.submit(currentTask);
            }
            else {
                DebugLog.logDebug("任务正在执行，不提交新任务");
            }
        }
    }

    /**
     * Called with each update from the task. The handler delivers the resulting message on its own
     * looper's thread.
     */
    @Override
    public void onProgress(DownloadInfo downloadInfo) {
        if (downloadInfo != null & progressHandler != null) {
            progressHandler.sendMessage(buildMessage(downloadInfo.getCode(), downloadInfo
                    .getTotalSize(), downloadInfo.getDownloadSize()));
        }
        else {
            DebugLog.logDebug("onDownload() progressHandler == " + progressHandler + ", downloadInfo == " + downloadInfo);
        }
    }

    /**
     * wifi 连接通知，向进度Handler发送WIFI_CONNECTED消息
     */
    public void onWifiConnected() {
        DebugLog.logDebug("wifiTaskChange()");
        if (progressHandler != null) {
            // The sizes are zero because this message only reports the network type.
            progressHandler.sendMessage(buildMessage(DownloadInfo.WIFI_CONNECTED, 0, 0));
        }
        else {
            DebugLog.logDebug("wifiTaskChange() progressHandler == null");
        }
    }

    public void onNotWifiConnected() {
        DebugLog.logDebug("notWifiTaskChange()");
        if (progressHandler != null) {
            progressHandler.sendMessage(buildMessage(DownloadInfo.NOT_WIFI_CONNECTED, 0, 0));
        }
        else {
            DebugLog.logDebug("notWifiTaskChange() progressHandler == null");
        }
    }

    /**
     * 初始化任务调度器
     */
    public void init() {
        taskScheduler = TaskScheduler.getInstance();
    }

    public boolean isIdle() {
        return currentTask == null || currentTask.isFinished();
    }
}
