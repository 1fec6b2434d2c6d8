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

    public interface DownloadListener2 {
        public void onSuccess(String url, String filePath);

        public void onProgress(String url, int progress);

        public void onFailure(String url);
    }

    /**
     * 下载文件，请不要使用主线程进行下载
     */
    public void downloadFile(final String url, String dir, String name) {
        // Blocks on the network, so it must not be called from the main thread. An existing file
        // with the same name is overwritten. Only the connect timeout (30 s) is set. Error
        // statuses make getInputStream throw, which leads to onFailure.
        final File file = new File(dir, name);

        InputStream is = null;
        FileOutputStream fos = null;
        try {
            URL url1 = new URL(url);
            HttpURLConnection con = (HttpURLConnection) url1.openConnection();
            con.setConnectTimeout(30 * 1000);
            con.setRequestMethod("GET");

            is = con.getInputStream();
            fos = new FileOutputStream(file);

            byte[] buffer = new byte[4096];
            int len = 0;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            // Success is reported only after the whole body is written. Callbacks are posted
            // through ThreadManager with a 500 ms delay. onProgress is never called here.
            if (listener != null) {
                ThreadManager.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(url, file.getAbsolutePath());
                    }
                }, 500L);
            }
        } catch (Exception e) {
            e.printStackTrace();

            if (listener != null) {
                ThreadManager.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailure(url);
                    }
                }, 500L);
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
