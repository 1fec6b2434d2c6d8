/*
 * Writes messages to logcat at verbose level under one tag; debug and printException produce
 * output only while debugEnabled is true, whereas log always writes.
 */
package mobi.zendanix.integrate.util2;

import android.util.Log;

public class DebugLog {
    /**
     * 日志标签
     */
    public static final String TAG = "zendanix_debug";

    /**
     * 调试日志开关
     */
    public static boolean debugEnabled = false;

    /**
     * 输出调试信息
     *
     * @param msg 要输出的调试信息
     */
    public static void debug(String msg) {
        if (debugEnabled) {
            // Concatenation turns a null msg into "null".
            Log.v(TAG, "" + msg);
        }
    }

    public static void log(String msg){
        Log.v(TAG, "" + msg);
    }
    /**
     * 打印异常信息
     */
    public static void printException(Exception ex) {
        if (debugEnabled) {
            ex.printStackTrace();
        }
    }
}
