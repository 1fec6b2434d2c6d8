/*
 * Captures uncaught exceptions for the whole process: init() saves the previous default handler
 * and installs this singleton in its place. On a crash, the throwable becomes a stack-trace
 * string, and parseStackTrace() derives a short error type and a trimmed message into the instance
 * fields. Both then go to TjEventManager.reportCrash(). handleException() always returns false, so
 * whenever a previous handler exists the crash is then passed to it after a one-second pause. The
 * handlingCrash flag limits handling to the first crash; later ones return at once.
 */
package mobi.zendanix.tj.core.crash;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

import mobi.zendanix.tj.event.TjEventManager;
import mobi.zendanix.tj.util.DebugLog;

/**
 * 自定义异常统计管理类
 * 
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler
{
    /**
     * 日志TAG
     */
    private static final String TAG = "CustomCrashHandler";

    /**
     * 捕捉系统异常操作处理器
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * 捕捉器类对象
     */
    private static CrashHandler instance = new CrashHandler();

    /**
     * 上下文对象
     */
    private Context mContext;

    /**
     * 崩溃堆栈信息
     */
    private String stackTrace = "";

    /**
     * 异常信息
     */
    private String errorMessage = "";

    /**
     * 异常类型
     */
    private String errorType = "";

    /**
     * 是否已经在处理崩溃
     */
    private boolean handlingCrash = false;

    /**
     * 构造函数
     */
    private CrashHandler()
    {
    }

    /**
     * 获得捕捉器单件
     * 
     * @return 捕捉器
     */
    public static CrashHandler getInstance()
    {
        return instance;
    }

    /**
     * 系统捕捉异常
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex)
    {
        try
        {
            // 如果未处理
            if (!handlingCrash)
            {
                // Set before any work and never cleared, so a later crash, such as one on another
                // thread, skips both the report and the previous handler.
                handlingCrash = true;

                boolean handled = false;
                try
                {
                    // An exception while reporting is printed and leaves handled false, so the
                    // previous handler still runs.
                    handled = handleException(ex);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                // 处理异常，如果返回false且defaultHandler不为空
                if (!handled && defaultHandler != null)
                {
                    // Pauses 1000 ms on the crashing thread before delegating; an interrupted
                    // sleep reaches the outer catch, and the previous handler is then skipped.
                    Thread.sleep(1000);

                    // 则调用系统处理异常
                    defaultHandler.uncaughtException(thread, ex);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();

            DebugLog.log("CustomCrashHandler inner Exception");
        }
    }

    /**
     * 处理异常并记录
     * 
     * @return 异常是否处理成功
     */
    private boolean handleException(Throwable ex)
    {
        // A null throwable is not reported, but false is still returned.
        if (ex != null)
        {
            // 格式化堆栈信息
            stackTrace = formatException(ex);

            // 分析异常类型
            parseStackTrace(stackTrace);

            // 发送异常信息
            TjEventManager.getInstance(mContext).reportCrash(errorType,errorMessage);
        }

        // 始终返回false，交由系统处理器继续处理
        return false;
    }

    /**
     * 解析堆栈信息
     * 
     */
    private void parseStackTrace(String exceptionString)
    {
        try
        {
            if (TextUtils.isEmpty(exceptionString))
            {
                errorType = "java.lang.RuntimeException";

                errorMessage = "java.lang.RuntimeException";
            }
            else
            {
                // errorMessage is built with += and never reset, so it relies on starting empty;
                // this method is reached only through the handlingCrash guard, so it runs at most
                // once.
                String[] arrayException = exceptionString.split("\n");

                if (arrayException == null)
                {
                    errorType = "java.lang.RuntimeException";

                    errorMessage = "java.lang.RuntimeException";
                }
                else
                {
                    int headLineNum = Math.min(arrayException.length, 30);
                    for (int i = 0; i < headLineNum; i++)
                    {
                        errorMessage += arrayException[i] + "\n";
                    }

                    boolean hasCausedby = false;
                    int causedbyPose = -1;
                    for (int i = 0; i < arrayException.length; i++)
                    {
                        String s = arrayException[i];
                        int index = s.indexOf("Caused by:");
                        // Only the first 'Caused by:' line counts, and it overrides any type taken
                        // earlier from an 'Exception' line.
                        if (!hasCausedby && -1 != index)
                        {
                            hasCausedby = true;
                            causedbyPose = i;
                            //抓取关键的Cause by信息。
                            if (i >= headLineNum)
                            {
                                errorMessage += s + "\n";
                            }

                            int indexTail = s.indexOf("Exception");
                            if (-1 != indexTail)
                            {
                                // Skips the marker and the space after it, then cuts after the
                                // first 'Exception', so 'Caused by: java.io.IOException: disk
                                // full' gives 'java.io.IOException'. If that word sits before the
                                // cut start, substring throws and the catch below resets both
                                // fields.
                                errorType = s.substring(index + 1 + "Caused by:".length(), indexTail
                                        + "Exception".length());
                            }
                            else
                            {
                                indexTail = s.indexOf("Error");
                                if (-1 != indexTail)
                                {
                                    errorType = s.substring(index + 1 + "Caused by:".length(), indexTail
                                            + "Error".length());
                                }
                                else
                                {
                                    // With neither word present, the rest of the line after the
                                    // marker becomes the type.
                                    errorType = s.substring(index + 1 + "Caused by:".length());
                                }
                            }
                        }
                        if (hasCausedby && i >= headLineNum && i > causedbyPose && i < causedbyPose + 30)
                        {
                            errorMessage += s + "\n";
                        }

                        //抓取exception信息。
                        if (!hasCausedby && TextUtils.isEmpty(errorType))
                        {
                            // Without a cause line, the first line containing 'Exception' is cut
                            // from its start, so 'java.lang.IllegalStateException: bad' gives
                            // 'java.lang.IllegalStateException'.
                            index = s.indexOf("Exception");
                            if (-1 != index)
                            {
                                errorType = s.substring(0, index + "Exception".length());
                            }
                        }
                    }

                    if (TextUtils.isEmpty(errorMessage))
                    {
                        errorMessage = "java.lang.RuntimeException";
                    }

                    // Strips the one trailing newline left by the append loops.
                    if (errorMessage.endsWith("\n"))
                    {
                        errorMessage = errorMessage.substring(0, errorMessage.length() - "\n".length());
                    }

                    if (TextUtils.isEmpty(errorMessage))
                    {
                        errorMessage = "java.lang.RuntimeException";
                    }
                    else if (errorMessage.length() > 8192)
                    {
                        errorMessage = errorMessage.substring(0, 8192);
                    }

                    // A type longer than 100 characters is treated as unparsable and replaced with
                    // the default, just as the message is capped at 8192 characters above.
                    if (TextUtils.isEmpty(errorType))
                    {
                        errorType = "java.lang.RuntimeException";
                    }
                    else if (errorType.length() > 100)
                    {
                        errorType = "java.lang.RuntimeException";
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();

            errorType = "java.lang.RuntimeException";

            errorMessage = "java.lang.RuntimeException";
        }
    }

    /**
     * 捕捉器初始化
     * 
     * @param context
     */
    public void init(Context context)
    {
        // Stores the context used for crash reports and keeps whatever handler was installed
        // before as the one to delegate to.
        mContext = context;

        // 获取系统默认的UncaughtException处理器
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

        // 设置该CrashHandler为系统默认的
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 获取堆栈信息
     * 
     * @param throwable
     * @return 堆栈字符串
     */
    private String getStackTraceString(Throwable throwable)
    {
        StringWriter mStringWriter = new StringWriter();
        PrintWriter mPrintWriter = new PrintWriter(mStringWriter);
        throwable.printStackTrace(mPrintWriter);
        mPrintWriter.close();
        // Logs the full trace at error level under TAG before it is parsed or reported.
        Log.e(TAG, mStringWriter.toString());
        return mStringWriter.toString();
    }

    /**
     * 格式化异常
     * 
     * @param ex
     * @return 格式化后的异常字符串
     */
    private String formatException(Throwable ex)
    {
        StringBuffer sb = new StringBuffer();

        sb.append(getStackTraceString(ex));

        return sb.toString();
    }

}
