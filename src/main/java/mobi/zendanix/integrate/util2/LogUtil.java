/*
 * Forwards debug and log calls unchanged to DebugLog, so the same switch and tag apply.
 */
package mobi.zendanix.integrate.util2;

/**
 * 打印log
 */
public class LogUtil {

    /**
     * 如果开启调试模式，将调试信息输出
     *
     * @param msg 调试信息
     */
    public static void debug(String msg) {
        DebugLog.debug(msg);
    }

    public static void log(String msg){
        DebugLog.log(msg);
    }
}
