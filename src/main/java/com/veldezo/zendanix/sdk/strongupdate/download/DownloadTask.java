/*
 * Downloads one APK over HTTP into the file that DownloadPaths names, resuming from the file's
 * current length with a Range header and appending to the file. run does the whole job on the
 * calling thread. On a 301 or 302 it stores the Location header and calls itself again. It reports
 * progress and end states to the listener through one shared DownloadInfo and stores each state
 * code with UpdateInstaller. stop clears the volatile running flag, so a call from another thread
 * ends the read loop after its next read. DownloadPaths.autoStart is shared static state: when set
 * and a file exists, run discards the file, starts over and clears the flag.
 */
package com.veldezo.zendanix.sdk.strongupdate.download;

import android.content.Context;
import android.text.TextUtils;

import com.veldezo.zendanix.sdk.base.util.DebugLog;
import com.veldezo.zendanix.sdk.strongupdate.helper.UpdateInstaller;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载APK文件，支持断点续传
 */
public class DownloadTask implements Runnable {

  /**
   * A single instance is reused for every report, so the listener receives the same object,
   * changed between calls.
   */
  private DownloadInfo downloadInfo;
  private String path;
  /**
   * Location from a 301 or 302 response. While it is non-empty the next request goes there instead
   * of path; it is reset to empty after a body is read.
   */
  private String redirectUrl;
  HttpURLConnection connection;             //网络链接对象
  private DownloadListener2 listener;        //下载监听
  private long totalSize;                  //下载文件总长度
  private long downloadSize;               //当前下载文件长度
  private volatile boolean running = true;          //是否继续下载
  private boolean finished = false;        //任务是否结束
  private Context context;

  /**
   * These are the baseline for update's speed. Because lastUpdateTime starts at 0, the first
   * update reports at once.
   */
  private long lastUpdateTime;
  private long lastDownloadSize;
  private float speed;

  public DownloadTask(Context context, String url, DownloadListener2 l) {
    this.context = context;
    this.path = url;
    this.listener = l;
    running = true;
    finished = false;
    totalSize = 0;
    downloadSize = 0;
    lastUpdateTime = 0;
    lastDownloadSize = 0;
    speed = 0;
    downloadInfo = new DownloadInfo();
    downloadInfo.setPath(path);
  }
  
  /**
   * Copies the current sizes into downloadInfo with the given code and message and notifies the
   * listener. It is synchronized with update so their writes to downloadInfo do not interleave.
   */
  private synchronized void reportState(int code, String msg){
	    downloadInfo.setCode(code);
	    downloadInfo.setMsg(msg);
	    downloadInfo.setTotalSize(totalSize);
	    downloadInfo.setDownloadSize(downloadSize);
	    listener.onProgress(downloadInfo);
	    DebugLog.logDebug("send() " + downloadInfo.toString());
  }

  public String getPath() {
    return path;
  }

  public boolean isFinished() {
    return finished;
  }

  @Override
  public void run() {
    DebugLog.logDebug("isRun " + running + " 下载线程id：" + Thread.currentThread().getId());
    // A task stopped before it runs returns at once; stop has already set finished.
    if(!running) return;
    DebugLog.logDebug("开始下载");
    FileOutputStream fos = null;
    InputStream input = null;
    try {
      String apkFilePath = DownloadPaths.getApkFilePath(context, path);
      File file = new File(apkFilePath);
      // downloadSize comes from the file. It is 0 for a new or discarded file and the file's
      // length on a resume, so the Range header asks only for the missing bytes.
      if (!file.exists()) {
        file.createNewFile();
        downloadSize = 0;
        DownloadPaths.autoStart = false;
        DebugLog.logDebug("不存在文件，则创建，重新下载");
      } else {
        if (DownloadPaths.autoStart) {
          File oldVersionFile = new File(file.getAbsolutePath() + System.currentTimeMillis());
          file.renameTo(oldVersionFile);
          oldVersionFile.delete();
          file.delete();
          file.createNewFile();
          downloadSize = 0;
          DownloadPaths.autoStart = false;
          DebugLog.logDebug("存在文件，但是有新版本或下载地址变动，重新下载");
        } else {
          downloadSize = file.length();
          DebugLog.logDebug("存在文件，续上进度，继续下载");
        }
      }
      // Stored before connecting, so the saved code reads RUNNING while the request is in flight.
      UpdateInstaller.saveDownloadCode(context, DownloadInfo.RUNNING);
      //以追加方式打开本地文件的输出流
      fos = new FileOutputStream(file, true);
      //使用URL类new一个网络地址 这个地址是你要下载文件的地址
      URL url = new URL(TextUtils.isEmpty(redirectUrl) ? path : redirectUrl);
      //设置链接
      connection = (HttpURLConnection) url.openConnection();
      // Connecting and each read wait up to 30 seconds; a timeout throws into the catch below.
      connection.setConnectTimeout(30000);
      connection.setReadTimeout(30000);
      connection.setRequestMethod("GET");
      connection.setRequestProperty("connection", "keep-alive");
      connection.setRequestProperty("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,*/*;q=0.8");
      connection.setRequestProperty("Accept-Encoding", "identity");
      connection.setRequestProperty("Accept-Language", "zh-CN,zh;q=0.8");
      connection.setRequestProperty("User-Agent", "Android zendanix rh");
      //指定下载范围
      String property = "bytes=" + downloadSize + "-";
      // With 1,048,576 bytes already on disk the header is bytes=1048576-, and a 206 reply carries
      // only the rest.
      connection.setRequestProperty("Range", property);

      DebugLog.logDebug("connection.getResponseCode()=" + connection.getResponseCode());
      if (connection.getResponseCode() >= 200 && connection.getResponseCode() < 300) { //206是服务请求成功
        String contentType = connection.getHeaderField("Content-Type");
        DebugLog.logDebug("contentType:" + contentType);
        // A missing Content-Type is accepted. Any other type stops the task without writing and
        // leaves existing partial data on disk.
        if(contentType != null && !contentType.equals("application/vnd.android.package-archive")){
          UpdateInstaller.saveDownloadCode(context, DownloadInfo.NOT_APK_CONTENT_TYPE);
          stop();
          downloadInfo.setCode(DownloadInfo.NOT_APK_CONTENT_TYPE);
          downloadInfo.setMsg("该文件不是APK");
          listener.onProgress(downloadInfo);
          return;
        }

        // A 200 reply to a ranged request carries the whole file, so the bytes already appended
        // are dropped and counting restarts at 0.
        if (connection.getResponseCode() == 200 && downloadSize > 0) {
          // 服务器未支持断点续传，返回完整文件，从头写入
          fos.getChannel().truncate(0);
          downloadSize = 0;
        }
        input = connection.getInputStream();   //获取输入流
        // getContentLength covers only this response body, or is -1 when unknown. For example,
        // 1,048,576 bytes on disk plus a 2,097,152-byte 206 body gives 3,145,728.
        totalSize = downloadSize + connection.getContentLength();   //总长度
        DebugLog.logDebug("全部长度" + totalSize);

        int size = 0;                               //每次循环读取的长度
        int len = 1024 * 2;                          //每次循环读取的最大长度
        byte[] buf = new byte[len];

        while ((size = input.read(buf)) != -1) {
          // running is checked only after a read returns, so the chunk just read is not written.
          // The resume offset comes from the file length, so those bytes are requested again.
          if (!running) {
            UpdateInstaller.saveDownloadCode(context, DownloadInfo.STOP);
            reportState(DownloadInfo.STOP, "下载暂停");
            break;
          }
          fos.write(buf, 0, size);
          downloadSize += size;
          this.update();
        }
        fos.close();
        input.close();
        // Cleared so that a later run goes back to path.
        redirectUrl = "";
      } else if (connection.getResponseCode() == 301 || connection.getResponseCode() == 302) {
        // Nothing is read here. The check after the branches sees redirectUrl set and calls run
        // again, which reopens the file and connects to the new URL.
        redirectUrl = connection.getHeaderField("Location");
      } else if (connection.getResponseCode() > 200 && connection.getResponseCode() < 400) {
        // 其他3xx响应不做处理
      } else if (connection.getResponseCode() == 416) {
        // 416 Requested Range Not Satisfiable
        totalSize = downloadSize;
      } else {
        DebugLog.logDebug("网络错误：" + connection.getResponseCode());
        // A stop that happened during the request suppresses the error report.
        if (running) {
          UpdateInstaller.saveDownloadCode(context, DownloadInfo.ERROR);
          reportState(DownloadInfo.ERROR, "网络错误：" + connection.getResponseCode());
        }
        return;
      }
      // After a 416 totalSize equals downloadSize. With 5,000 bytes on disk that reports FINISH,
      // and with an empty file it reports ERROR. An unknown length leaves totalSize below the
      // bytes read, which reports FINISH once anything was read. After a stop neither report
      // fires.
      if(!TextUtils.isEmpty(redirectUrl)) {
        run();
      } else if ((downloadSize == 0 || downloadSize < totalSize) && running) {
        // 读取大小是0或者是一个未知的值 出错了
        UpdateInstaller.saveDownloadCode(context, DownloadInfo.ERROR);
        reportState(DownloadInfo.ERROR, "下载出错，长度不对：" + connection.getResponseCode());
      } else if (downloadSize >= totalSize && running) {
        // 下载完成
        UpdateInstaller.saveDownloadCode(context, DownloadInfo.FINISH);
        reportState(DownloadInfo.FINISH, "下载完成");
      }
    } catch (Exception e) {
      try {

        // Every exception, not only timeouts, is stored and reported as SOCKET_TIMEOUT_EXCEPTION.
        // The task also stops, and running stays false until start is called.
        UpdateInstaller.saveDownloadCode(context, DownloadInfo.SOCKET_TIMEOUT_EXCEPTION);
        stop();
        reportState(DownloadInfo.SOCKET_TIMEOUT_EXCEPTION, "网络异常：" + e);
        e.printStackTrace();
      } catch (Exception ex) {
        ex.printStackTrace();
      }
      e.printStackTrace();
    } finally {
      try {
        if (fos != null) fos.close();
        if (input != null) input.close();
      } catch (Exception e) {
        e.printStackTrace();
      }
      if (connection != null) {
        connection.disconnect();
      }
      // Reached on every return above, including the early ones and each nested redirect run.
      finished = true;
      DebugLog.logDebug("task结束 finally");
    }
  }

  /**
   * 开启下载
   */
  public void start() {
    // Only sets the flag; it does not call run.
    running = true;
    DebugLog.logDebug("called task start");
  }

  /**
   * 暂停下载
   */
  public void stop() {
    // Takes effect at run's next check of running. During the read loop, STOP is reported after
    // the current read.
    running = false;
    DebugLog.logDebug("called task stop");
    finished = true;
    DebugLog.logDebug("task结束 stop");
  }

  /**
   * 更新任务进度给外界
   */
  protected synchronized void update() {
    long cur = System.currentTimeMillis();
    // Reports at most once per DownloadPaths.notifyIntervalMs. Speed is bytes per second over the
    // elapsed window, computed in long arithmetic and stored as a float; for example, 65,536 bytes
    // in 500 ms gives 131,072.
    if (cur - lastUpdateTime > DownloadPaths.notifyIntervalMs) {
      speed = (downloadSize - lastDownloadSize) * 1000L / (cur - lastUpdateTime);
      lastDownloadSize = downloadSize;
      lastUpdateTime = cur;

      downloadInfo.setCode(DownloadInfo.RUNNING);
      downloadInfo.setMsg("正在下载");
      downloadInfo.setSpeed(speed);
      downloadInfo.setDownloadSize(downloadSize);
      downloadInfo.setTotalSize(totalSize);
      listener.onProgress(downloadInfo);
    }
  }

}
