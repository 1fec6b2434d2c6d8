/*
 * Downloads a URL to a file with HttpURLConnection and reports total size, progress, completion
 * and failure to a DownloadListener2. download hands the work to ThreadManager's executor, while
 * the public downloadFile runs it on the calling thread with the listener stored by the
 * constructor or the last download call. The private worker streams the body to disk in 4 KB
 * chunks and deletes the file if anything fails after it was opened.
 */
package com.veldezo.zendanix.sdk.base.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader2 {

    private Context context;

    private DownloadListener2 listener;

    public FileDownloader2(Context context, DownloadListener2 listener) {
        this.context = context;
        this.listener = listener;
    }

    public FileDownloader2() {
    }

    /**
     * All callbacks except onComplete run on the thread doing the download.
     */
    public interface DownloadListener2 {
        public void onTotalSize(int totalSize);

        public void onProgress(int completeSize, int totalSize);

        public void onComplete(int completeSize);

        public void onFailure();
    }

    /**
     * 在后台线程下载到dir/name
     */
    public void download(final String dir, final String name, final String url, final DownloadListener2 listener) {
        // Storing the listener means a later downloadFile(url, dir, name) call also reports to it.
        this.listener = listener;
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                downloadFile(url, dir, name, listener);
            }
        });
    }

    /**
     * 下载文件，请不要使用主线程进行下载
     */
    public void downloadFile(final String url, String dir, String name) {
        downloadFile(url, dir, name, listener);
    }

    private void downloadFile(final String url, String dir, String name, final DownloadListener2 listener) {
        // Blocks on the network, so it must not be called from the main thread. An existing file
        // with the same name is overwritten. Connect and read timeouts are 30 s each. Error
        // statuses make getInputStream throw; a failure deletes what was written and is reported.
        new File(dir).mkdirs();
        final File file = new File(dir, name);

        InputStream is = null;
        FileOutputStream fos = null;
        try {
            URL url1 = new URL(url);
            HttpURLConnection con = (HttpURLConnection) url1.openConnection();
            con.setConnectTimeout(30 * 1000);
            con.setReadTimeout(30 * 1000);
            con.setRequestMethod("GET");

            is = con.getInputStream();
            fos = new FileOutputStream(file);
            // getContentLength returns -1 when the response has no length header, so onTotalSize
            // and onProgress can receive -1 as the total.
            final int total = con.getContentLength();
            if (listener != null) {
                listener.onTotalSize(total);
            }

            byte[] buffer = new byte[4096];
            int len = 0;
            int complete = 0;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                complete += len;
                if (listener != null) {
                    // Called once per read, after that chunk is written, with the running byte
                    // count.
                    listener.onProgress(complete, total);
                }
            }
            final int size = complete;
            // Completion is reported only after the whole body is written, posted through
            // ThreadManager with a 500 ms delay.
            if (listener != null) {
                ThreadManager.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onComplete(size);
                    }
                }, 500L);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // fos is null when the connection, response or file open failed, so nothing is
            // deleted; otherwise the partial file is removed.
            if (fos != null) {
                file.delete();
            }
            if (listener != null) {
                listener.onFailure();
            }
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
