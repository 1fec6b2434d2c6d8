/*
 * Keeps update download state and installs the downloaded APK. The target version code, download
 * URL and download code are each written twice: to LocalStorageMain and to an encoded file through
 * DownloadFileUtil. The getters read the preference first, fall back to the file, and copy
 * whichever value they found into the other store. Recording a different version or URL calls
 * resetDownloadState, so the next download starts afresh. installApk checks that the file at the
 * URL's path parses as a package and deletes it if not; otherwise it opens the system installer,
 * reporting through InstallCallback.
 */
package com.veldezo.zendanix.sdk.strongupdate.helper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.veldezo.zendanix.sdk.base.share.LocalStorageMain;
import com.veldezo.zendanix.sdk.base.util.CommonUtils;
import com.veldezo.zendanix.sdk.base.util.FileUtil;
import com.veldezo.zendanix.sdk.base.util.ToastUtil;
import com.veldezo.zendanix.sdk.strongupdate.download.DownloadFileUtil;
import com.veldezo.zendanix.sdk.strongupdate.download.DownloadPaths;

import java.io.File;

/**
 * 安装管理
 */

public class UpdateInstaller {
    /**
     * Each key names both the preference entry and the encoded file passed to DownloadFileUtil.
     */
    public static final String VERSION_CODE_KEY = "sm_update_app_version_code";
    public static final String DOWNLOAD_URL_KEY = "sm_update_app_download_url";
    public static final String DOWNLOAD_CODE_KEY = "sm_update_app_download_code";
    public static final int STATUS_IDLE = 1;
    /**
     * installApk passes these codes to InstallCallback.onError.
     */
    public static final int ERROR_INVALID_PACKAGE = 2;//安装包错误，请重新下载
    public static final int ERROR_FILE_MISSING = 3;//安装包已被删除，请重新下载

    /**
     * Sets autoStart back to true and stores -1, the value the download-code getter treats as
     * nothing stored.
     */
    public static void resetDownloadState(Context context){
        DownloadPaths.autoStart = true;
        saveDownloadCode(context,-1);
    }
    public static void saveDownloadCode(Context context, int code) {

        LocalStorageMain.getInstance(context).putInt(DOWNLOAD_CODE_KEY, code);
        DownloadFileUtil.writeEncodedChannel(context, Integer.toString(code), DOWNLOAD_CODE_KEY);
    }

    public static void saveDownloadUrl(Context context, String url) {
        LocalStorageMain.getInstance(context).putString(DOWNLOAD_URL_KEY, url);
        DownloadFileUtil.writeEncodedChannel(context, url, DOWNLOAD_URL_KEY);
    }

    /**
     * The preference is read first. If it is empty, the file is read and, when non-empty, copied
     * back; if it is set, the file is rewritten from it. Any Exception is logged and any other
     * Throwable is ignored, leaving url at what was read so far, or "" when nothing was.
     */
    public static String getStoredDownloadUrl(Context context) {
        String url = "";
        try {
            try {
                url = LocalStorageMain.getInstance(context).getString(DOWNLOAD_URL_KEY, "");
                if (TextUtils.isEmpty(url)) {//如果没有，直接读文件
                    url = DownloadFileUtil.readDecodedFile(context, DOWNLOAD_URL_KEY);
                    if (!TextUtils.isEmpty(url)) {
                        LocalStorageMain.getInstance(context).putString(DOWNLOAD_URL_KEY, url);
                    }
                } else {
                    //xml读到了，写到文件里面
                    DownloadFileUtil.writeEncodedChannel(context, url, DOWNLOAD_URL_KEY);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable throwable) {

        }

        return url;
    }

    public static int getStoredDownloadCode(Context context) {
        int code = -1;
        try {
            code = LocalStorageMain.getInstance(context).getInt(DOWNLOAD_CODE_KEY, -1);
            if (code == -1) {//如果没有，直接读文件
                // A file value other than -1 is copied back into the preference; -1 leaves the
                // preference unset, so the next call reads the file again.
                code = CommonUtils.parseInt(DownloadFileUtil.readDecodedFile(context, DOWNLOAD_CODE_KEY));
                if (code != -1) {
                    LocalStorageMain.getInstance(context).putInt(DOWNLOAD_CODE_KEY, code);

                }
            } else {
                //xml读到了，写到文件里面
                DownloadFileUtil.writeEncodedChannel(context, Integer.toString(code), DOWNLOAD_CODE_KEY);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Returning from finally makes the method return code even if an Error escapes the
            // catch.
            return code;
        }
    }

    /**
     * Uses the same two-store lookup as getStoredDownloadCode, for the version recorded by
     * saveVersionIfChanged.
     */
    public static int getStoredVersionCode(Context context) {
        int code = -1;
        try {
            code = LocalStorageMain.getInstance(context).getInt(VERSION_CODE_KEY, -1);
            if (code == -1) {//如果没有，直接读文件
                code = CommonUtils.parseInt(DownloadFileUtil.readDecodedFile(context, VERSION_CODE_KEY));
                if (code != -1) {
                    LocalStorageMain.getInstance(context).putInt(VERSION_CODE_KEY, code);

                }
            } else {
                //xml读到了，写到文件里面
                DownloadFileUtil.writeEncodedChannel(context, Integer.toString(code), VERSION_CODE_KEY);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return code;
        }
    }

    /**
     * @param context
     * @return 返回apk版本号
     */
    public static int getAppVersionCode(Context context) {
        // Left at -1 when the lookup throws.
        int versionCode = -1;

        try {
            versionCode = context.getPackageManager().
                    getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    /**
     * @param context
     * @return 返回apk版本号字符串
     */
    public static String getAppVersionName(Context context) {
        String versionName = "";

        try {
            versionName = context.getPackageManager().
                    getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return versionName;
    }

    public static boolean updateDownloadUrl(Context context, String url) {
        // Returns true only for a non-empty URL that differs from the stored one. A repeated URL
        // leaves the download state untouched, and an exception while saving returns false.
        if (!TextUtils.isEmpty(url) && !url.equals(getStoredDownloadUrl(context))) {
            try {
                saveDownloadUrl(context, url);
                resetDownloadState(context);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * getPackageArchiveInfo returns null when the file cannot be parsed as a package, which
     * installApk treats as a broken download.
     */
    private static PackageInfo getArchivePackageInfo(Context context, String apkPath) {
        if (TextUtils.isEmpty(apkPath)) {
            return null;
        }

        return context.getPackageManager().getPackageArchiveInfo(apkPath,
                PackageManager.GET_ACTIVITIES);
    }

    private static boolean isSamePackage(PackageInfo archivePkgInfo, Context context) {
        if (archivePkgInfo == null) {
            return false;
        }

        String pkgName = context.getPackageName();
        // True only when the archive's package name equals the running app's.
        return archivePkgInfo.packageName.equals(pkgName);
    }

    /**
     * @param context
     * @param appVersion 待存储版本
     * @return 成功或者失败
     */
    public static boolean saveVersionIfChanged(Context context, int appVersion) {
        // The stored version is -1 when none was saved, so the first real version always differs
        // and is recorded. For example, stored 10 and new 12 saves 12, resets download state and
        // returns true, while a second call with 12 returns false.
        if (appVersion != getStoredVersionCode(context)) {
            try {
                saveVersionCode(context, appVersion);
                resetDownloadState(context);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    public static void saveVersionCode(Context context, int appVersion) {
        LocalStorageMain.getInstance(context).putInt(VERSION_CODE_KEY, appVersion);
        DownloadFileUtil.writeEncodedChannel(context, Integer.toString(appVersion), VERSION_CODE_KEY);
    }


    /**
     * 安装下载成功的apk
     * @param downloadUrl
     */
    public static void installApk(Context context, String downloadUrl, InstallCallback callback) {
        // A null context returns without calling the callback.
        if(context == null) {
            return;
        }
        if(TextUtils.isEmpty(downloadUrl)) {
            ToastUtil.showToast(context, "installApk download url is null");
            return;
        }
        // The APK is located from the download URL via DownloadPaths.
        String path = DownloadPaths.getApkFilePath(context, downloadUrl);

        File file = new File(path);
        if (file.exists()) {
            String apkLog = "apk文件:" + file.getAbsolutePath();
            if (getArchivePackageInfo(context, path) == null) {
                FileUtil.deleteFile(new File(path));
                if(callback != null) {
                    callback.onError(ERROR_INVALID_PACKAGE, "安装包错误，是否重新下载？");
                }
                return;
            }
            Intent localIntent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK is needed because context may not be an Activity.
            localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= 24) {
                Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".zendanix.fileprovider", file);
                // The grants let the installer open the content URI.
                localIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                localIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                localIntent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                localIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }
            context.startActivity(localIntent);
            if(callback != null) {
                // onSuccess means the installer was launched, not that installation finished.
                callback.onSuccess();
            }
        }else {
            if(callback != null) {
                callback.onError(ERROR_FILE_MISSING, "安装包已被删除，是否重新下载？");
            }
        }
    }

    public interface InstallCallback {
        void onSuccess();

        void onError(int errorId, String message);
    }
}
