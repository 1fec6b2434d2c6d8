/*
 * Keeps three update values (the target version code, the download URL and a download code) in
 * shared preferences, mirrors each into a backup file of the same name through FileHelper, and
 * launches installation of a downloaded APK. Each getter reads preferences first. When the
 * preference is missing it falls back to the backup file and copies any value found back into
 * preferences; when it is present it rewrites the backup, so either store can rebuild the other.
 * The update methods compare a new value with the stored one and, on a change, save it and call
 * resetDownload, which sets DownloadPaths.autoStart and stores -1 as the download code. installApk
 * gets the file path for a URL from DownloadPaths, checks that the archive parses and carries this
 * app's package name, and reports the outcome through InstallListener.
 */
package mobi.zendanix.integrate.util2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;

import com.veldezo.zendanix.sdk.strongupdate.download.DownloadPaths;

/**
 * 应用更新工具类
 */
public class AppUpdater {

    /**
     * The keys double as backup file names: the save and get methods pass the same string to
     * PrefsStore and to FileHelper.
     */
    public static final String VERSION_CODE_KEY = "sm_update_app_version_code";
    public static final String DOWNLOAD_URL_KEY = "sm_update_app_download_url";
    public static final String DOWNLOAD_CODE_KEY = "sm_update_app_download_code";
    /**
     * Error codes passed to InstallListener.onInstallFailed; installApk reports ERROR_FILE_MISSING
     * and ERROR_INVALID_PACKAGE.
     */
    public static final int ERROR_DOWNLOAD = 1;
    public static final int ERROR_INVALID_PACKAGE = 2;
    public static final int ERROR_FILE_MISSING = 3;

    /**
     * Callback for installApk. Once the file check is reached, exactly one method is called if a
     * listener is given; a null context or an empty URL calls neither.
     */
    public interface InstallListener {
        /**
         * 安装包启动成功
         */
        void onInstallStarted();

        /**
         * 安装包启动失败
         */
        void onInstallFailed(int error, String advice);
    }

    /**
     * Stores -1, the value the getters treat as absent, so after a reset getDownloadCode finds no
     * preference value and falls through to the backup file, which this call has also overwritten.
     */
    public static void resetDownload(Context context) {
        DownloadPaths.autoStart = true;
        saveDownloadCode(context, -1);
    }

    /**
     * Preferences are written first, then the backup file; the boolean returned by FileHelper is
     * ignored here.
     */
    public static void saveDownloadCode(Context context, int code) {
        // save to prefs
        PrefsStore.get(context).putInt2(DOWNLOAD_CODE_KEY, code);
        // save to backup
        FileHelper.writeToFile(context, Integer.toString(code), DOWNLOAD_CODE_KEY);
    }

    public static void saveVersionCode(Context context, int vc) {
        // save to prefs
        PrefsStore.get(context).putInt2(VERSION_CODE_KEY, vc);
        // save to backup
        FileHelper.writeToFile(context, Integer.toString(vc), VERSION_CODE_KEY);
    }

    /**
     * PrefsStore.putString2 skips empty values, so an empty url leaves the old preference in place
     * while the backup file is still overwritten.
     */
    public static void saveDownloadUrl(Context context, String url) {
        // save to prefs
        PrefsStore.get(context).putString2(DOWNLOAD_URL_KEY, url);
        // save to backup
        FileHelper.writeToFile(context, url, DOWNLOAD_URL_KEY);
    }

    /**
     * Returns true only when vc differs from the stored value. For example, with 5 stored, vc 6
     * saves 6, resets the download and returns true, while vc 5 writes nothing and returns false.
     * With nothing stored the comparison is against -1.
     */
    public static boolean updateVersionCode(Context context, int vc) {
        boolean isNewVc = false;

        int versionCode = getVersionCode(context);

        if (vc != versionCode) {
            try {
                saveVersionCode(context, vc);
                // force to update app
                resetDownload(context);

                isNewVc = true;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return isNewVc;
    }

    public static int getVersionCode(Context context) {
        int vc = -1;
        try {
            vc = PrefsStore.get(context).getInt(VERSION_CODE_KEY, -1);

            // -1 means no preference value, so the backup file is tried; a parsed value other than
            // -1 is copied back into preferences.
            if (vc == -1) {
                vc = StringUtil2.toInt(FileHelper.readFile(context, VERSION_CODE_KEY));
                if (vc != -1) {
                    PrefsStore.get(context).putInt2(VERSION_CODE_KEY, vc);
                }
            } else {
                // Refreshes the backup from preferences, so the file can restore the value if the
                // preferences are cleared.
                FileHelper.writeToFile(context, Integer.toString(vc), VERSION_CODE_KEY);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            DebugLog.log("getVersionCode vc:" + vc);
            // Returning inside finally means an exception is only printed, and the last value
            // assigned to vc (-1 if none) is returned.
            return vc;
        }
    }

    public static boolean updateDownloadUrl(Context context, String url) {
        boolean isNewUrl = false;

        // Null or empty URLs return false, and so does a URL equal to the stored one; neither case
        // writes anything.
        if (!TextUtils.isEmpty(url) && !url.equals(getDownloadUrl(context))) {
            try {
                saveDownloadUrl(context, url);
                // force to update app if download url change
                resetDownload(context);

                isNewUrl = true;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return isNewUrl;
    }

    public static String getDownloadUrl(Context context) {
        String url = "";
        try {
            url = PrefsStore.get(context).getString(DOWNLOAD_URL_KEY, "");
            // Same fallback as getVersionCode, with the empty string instead of -1 as the absent
            // marker.
            if (TextUtils.isEmpty(url)) {
                url = FileHelper.readFile(context, DOWNLOAD_URL_KEY);
                if (!TextUtils.isEmpty(url)) {
                    PrefsStore.get(context).putString2(DOWNLOAD_URL_KEY, url);
                }
            } else {
                FileHelper.writeToFile(context, url, DOWNLOAD_URL_KEY);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            DebugLog.log("getDownloadUrl url:" + url);
            return url;
        }
    }

    public static int getDownloadCode(Context context) {
        int code = -1;
        try {
            code = PrefsStore.get(context).getInt(DOWNLOAD_CODE_KEY, -1);
            if (code == -1) {
                code = StringUtil2.toInt(FileHelper.readFile(context, DOWNLOAD_CODE_KEY));
                if (code != -1) {
                    PrefsStore.get(context).putInt2(DOWNLOAD_CODE_KEY, code);
                }
            } else {
                FileHelper.writeToFile(context, Integer.toString(code), DOWNLOAD_CODE_KEY);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            DebugLog.log("getDownloadCode code:" + code);
            return code;
        }
    }

    /**
     * Parses the APK at apkPath through PackageManager without installing it; returns null for an
     * empty path or when the platform cannot parse the file.
     */
    private static PackageInfo getArchiveInfo(Context context, String apkPath) {
        PackageInfo info = null;

        if (!TextUtils.isEmpty(apkPath)) {
            PackageManager pm = context.getPackageManager();
            info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        }

        return info;
    }

    /**
     * 安装更新包
     *
     * @param installApkListener 更新安装启动失败 error 1: ERROR_DOWNLOAD 2: ERROR_INVALID_PACKAGE 3: ERROR_FILE_MISSING
     */
    public static void installApk(Context context, String url, InstallListener installApkListener) {
        if (context == null) {
            String text = "installApk context is null";
            DebugLog.log(text);
        } else if (TextUtils.isEmpty(url)) {
            String text = "installApk download url is null";
            DebugLog.log(text);
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } else {
            // The location comes from the URL through DownloadPaths, so the caller must pass the
            // same URL the download used.
            String filePath = DownloadPaths.getApkFilePath(context, url);
            File apkFile = new File(filePath);
            if (apkFile == null || !apkFile.exists()) {
                // 文件不存在，返回
                String text = "安装包已被删除，是否重新下载？";
                DebugLog.log(text);
                if (installApkListener != null) {
                    installApkListener.onInstallFailed(ERROR_FILE_MISSING, text);
                }
            } else {
                String text = "apk文件:" + apkFile.getAbsolutePath();
                DebugLog.log(text);
                PackageInfo packageInfo = getArchiveInfo(context, filePath);
                // A file that cannot be parsed or belongs to another package is deleted through
                // FileUtil before the listener is told.
                if (packageInfo == null || !isSamePackage(packageInfo, context)) {
                    // 安装包错误
                    text = "安装包错误，是否重新下载？";
                    DebugLog.log(text);
                    FileUtil.delete(new File(filePath));
                    if (installApkListener != null) {
                        installApkListener.onInstallFailed(ERROR_INVALID_PACKAGE, text);
                    }
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // NEW_TASK lets the installer activity start from a non-Activity context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Uri apkUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile);
                        // 给目标应用一个临时授权
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // 给目标应用写权限
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                    } else {
                        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                    }

                    context.startActivity(intent);

                    if (installApkListener != null) {
                        // Reports only that the installer activity was started, not that the
                        // installation finished.
                        installApkListener.onInstallStarted();
                    }
                }
            }
        }
    }

    private static boolean isSamePackage(PackageInfo apkInfo, Context context) {
        boolean same = false;
        if (apkInfo != null) {
            String localPackage = context.getPackageName();
            String apkPackage = apkInfo.packageName;
            if (apkPackage.equals(localPackage)) {
                same = true;
            }
        }

        return same;
    }

    /**
     * Returns -1 when the package lookup throws.
     */
    public static int getInstalledVersionCode(Context context) {
        int versionCode = -1;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo;
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    /**
     * Returns the empty string when the package lookup throws.
     */
    public static String getInstalledVersionName(Context context) {
        String name = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            name = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return name;
    }
}
