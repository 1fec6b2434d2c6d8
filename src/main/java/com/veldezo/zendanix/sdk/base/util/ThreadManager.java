package com.veldezo.zendanix.sdk.base.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 后台线程池与主线程Handler
 */
public class ThreadManager {

    private static ThreadManager instance;

    private final ScheduledExecutorService executor = Executors.newScheduledThreadPool(3);
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized ThreadManager getInstance() {
        if (instance == null) {
            instance = new ThreadManager();
        }
        return instance;
    }

    /** 在后台线程执行 */
    public void execute(Runnable task) {
        executor.execute(task);
    }

    /** 延迟delayMillis毫秒后在后台线程执行 */
    public void executeDelayed(Runnable task, long delayMillis) {
        executor.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
    }

    /** 在主线程执行 */
    public void post(Runnable task) {
        handler.post(task);
    }

    public void post(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    public void postDelayed(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    /** 已在主线程时直接执行，否则投递到主线程 */
    public void runOnMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            handler.post(task);
        }
    }

    public void runOnUiThread(Runnable task) {
        runOnMainThread(task);
    }
}
