/*
 * Maps a file name to a location on external storage and reads and writes whole text files there;
 * AppUpdater uses it for the backup copies of its preference values. getFilePath chooses the
 * directory, and every other method either goes through it or takes a full path. Errors are caught
 * inside each method and become null, false or an empty string.
 */
package mobi.zendanix.integrate.util2;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;

/**
 * 文件操作辅助类
 */
public class FileHelper {

    /**
     * 得到文件的路径
     */
    public static String getFilePath(Context context, String fileName) {
        String outFile = null;
        try {
            // Apps targeting API 19 or later use the app-specific external files directory; older
            // targets use <external root>/zendanix/<package>/<fileName> only when that storage is
            // mounted, otherwise null. getExternalFilesDir can return null when storage is
            // unavailable; the resulting exception is caught and null returned.
            if (context.getApplicationInfo().targetSdkVersion >= 19) {
                // 获取app所在的文件夹
                String dir = context.getExternalFilesDir(null).getAbsolutePath();
                String path = dir + "/" + fileName;
                outFile = path;
            }else {

                PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                String packageName = pi.packageName;

                boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
                if (sdCardExist) {
                    File sdDir;
                    sdDir = Environment.getExternalStorageDirectory();

                    String path = sdDir.getAbsolutePath() + "/zendanix/" + packageName + "/" + fileName;
                    outFile = path;
                }
            }

        } catch (Exception e) {
            if (DebugLog.debugEnabled) {
                e.printStackTrace();
            }
        }

        return outFile;
    }

    /**
     * 删除文件
     *
     * @param activity 当前的activity
     * @param fileName 文件名
     */
    public static void deleteFile(Activity activity, String fileName) {
        try {
            String path2 = FileHelper.getFilePath(activity,
                    fileName);
            if (path2 != null) {
                File file = new File(FileHelper.getFilePath(activity, fileName));
                String path = file.getAbsolutePath();
                if (file.exists()) {
                    file.delete();
                    DebugLog.debug("delete file successful : " + path);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 写数据到文件中
     *
     * @param context  要写数据的activity
     * @param data     要写的数据
     * @param fileName 文件名
     * @return 写操作是否成功
     */
    public static boolean writeToFile(Context context, String data, String fileName) {
        boolean successful = false;
        try {
            // Returns false when no path can be determined or the write fails.
            String path = FileHelper.getFilePath(context, fileName);
            if (path != null) {
                successful = FileHelper.writeFile(path, data);
            } else {
                DebugLog.debug("the path is null");
            }
        } catch (Exception e) {
        }

        return successful;
    }

    /**
     * 把数据写入文件
     *
     * @param fileName 文件名
     * @param message  要写入文件的数据
     * @return 写操作是否成功
     */
    public static boolean writeFile(String fileName, String message) {
        FileOutputStream fos = null;

        try {
            File file = new File(fileName);
            File filepath = file.getParentFile();
            // Missing parent directories are created first; the result of mkdirs is not checked,
            // and a failure shows up when the stream opens, returning false.
            if (filepath.exists()) {
                DebugLog.debug("channle directory is already exists : " + filepath.getAbsolutePath());
            } else {
                filepath.mkdirs();
            }

            if (!file.exists()) {
                file.createNewFile();
            } else {
                DebugLog.debug("channle file is already exists : " + file.getAbsolutePath());
            }

            // Opening without append truncates, so afterwards the file holds only message;
            // getBytes uses the platform default charset.
            fos = new FileOutputStream(file);
            fos.write(message.getBytes());
            fos.flush();

            return true;
        } catch (Exception e) {
            DebugLog.debug("fail to write channel infomation to sdcard ");
            return false;
        } finally {
            // The stream is closed on both the success and failure paths; errors from close are
            // ignored.
            try {
                if (fos != null) {
                    fos.close();
                    fos = null;
                }
            } catch (Exception e) {
            }

        }

    }

    /**
     * 读取文件数据
     *
     * @param activity 当前的activity
     * @param fileName 文件名
     * @return 读取的数据
     */
    public static String readFile(Context activity, String fileName) {
        String records = "";
        try {
            // A null path or a missing file makes a constructor throw, and the catch then returns
            // the empty string.
            File file = new File(FileHelper.getFilePath(activity, fileName));
            FileReader fr = new FileReader(file);
            BufferedReader br = new BufferedReader(fr);

            if (file.exists()) {
                String temp = null;
                while ((temp = br.readLine()) != null) {
                    // Lines are joined without separators, so a file with lines a and b reads back
                    // as ab; single-line values such as the stored numbers and URL are unaffected.
                    records += temp;
                }
            }
            if (fr != null) {
                fr.close();
            }

            if (br != null) {
                br.close();
            }
        } catch (Exception e) {
        }

        return records;
    }

}
