/*
 * Works out where a downloaded APK is saved. Apps targeting API 19 or later use an app-specific
 * external directory; others use a directory tree created under shared external storage.
 */
package com.veldezo.zendanix.sdk.strongupdate.download;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.veldezo.zendanix.sdk.base.crypto.FileHashUtil;
import com.veldezo.zendanix.sdk.base.util.DebugLog;

import java.io.File;

/**
 * 下载路径，生成下载文件的存放路径
 */
public class DownloadPaths {
    // 外部文件下载目录
    public static String externalDirName = "";
    public static int notifyIntervalMs = 500;
    public static boolean autoStart = false;


    /**
     * 获得下载文件存放的路径
     *
     * @param url 下载路径
     * @return 文件的存放路径
     */
    public static String getApkFilePath(Context context, String url) {
        // 获取文件名
        String apkName = url.substring(url.lastIndexOf("/") + 1);
        // Uses the last URL path segment when it already ends in .apk, so a/b/game.apk gives
        // game.apk. Any other name is replaced by a hash of the whole URL plus .apk.
        if (!apkName.endsWith(".apk")) {
            apkName = FileHashUtil.hash(url) + ".apk";
        }

        // 根据给定的路径创建文件
        String saveFilePath = "";
        // Any exception here, such as getExternalFilesDir returning null, leaves saveFilePath
        // empty, so the result is just the separator and the name.
        try {
            // targetSdkVersion 19及以上使用应用专属的外部存储目录
            if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.KITKAT) {
                // App专属外部存储路径,不需要SD卡权限
                saveFilePath = context.getExternalFilesDir(null).getAbsolutePath();
            }
            // 否则使用外部存储
            else {
                saveFilePath = createExternalDirPath(externalDirName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String path = saveFilePath + File.separator + apkName;
        DebugLog.logDebug("文件：" + path);
        return path;
    }

    /**
     * 创建多层的目录，返回其路径；sdcard不可用时返回空字符串
     *
     * @param dirPath 目录相对路径
     * @return 绝对路径
     */
    public static String createExternalDirPath(String dirPath) {
        String extStorage = "";
        // 如果sdcard可用
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            extStorage = Environment.getExternalStorageDirectory().getPath();
            // Directories are made one segment at a time with mkdir, so for a/b the loop creates a
            // and then a/b. The returned path ends with a separator.
            String[] pis = dirPath.split("/");
            for (String dir : pis) {
                extStorage += File.separator + dir;
                File file = new File(extStorage);
                if (!file.exists() || !file.isDirectory()) {
                    file.mkdir();
                }
            }
            extStorage = extStorage + File.separator;
        }
        return extStorage;
    }
}
