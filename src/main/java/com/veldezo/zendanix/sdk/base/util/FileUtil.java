package com.veldezo.zendanix.sdk.base.util;

import android.content.Context;

import com.veldezo.zendanix.sdk.strongupdate.download.DownloadFileUtil;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class FileUtil {

    /**
     * 读取assets中的文件，不存在时返回null
     */
    public static String readFile(Context context, String name) {
        try {
            return read(context.getAssets().open(name));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 读取文件内容，不存在时返回空串
     */
    public static String readFileText(String path) {
        try {
            return read(new FileInputStream(path));
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean writeFile(String path, String content) {
        return DownloadFileUtil.writeFile(path, content);
    }

    public static boolean deleteFile(File file) {
        return file != null && file.exists() && file.delete();
    }

    /** Closes the stream if there is one; a failure to close is only logged. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                DebugLog.logError(e);
            }
        }
    }

    private static String read(InputStream in) throws Exception {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
