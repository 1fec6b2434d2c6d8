/*
 * Runs submitted tasks one after another in submission order. A worker thread with its own Looper
 * owns a Handler. submit appends to a queue and sends that Handler a message, and each message
 * moves the oldest queued task onto a single-thread executor. A semaphore makes the first submit
 * wait until the Handler exists.
 */
package com.veldezo.zendanix.sdk.strongupdate.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

public class TaskScheduler
{
    private static ExecutorService executor;
    private static TaskScheduler instance;
    private LinkedList<Runnable> taskQueue;
    private Handler handler;

    /*
     * ready : 工作线程创建handler后release；submit时若handler尚未初始化，则acquire等待其就绪。
     */
    private volatile Semaphore ready = new Semaphore(0);

    private Thread workerThread;

    private TaskScheduler()
    {
        init();
    }

    public static TaskScheduler getInstance()
    {
        if (instance == null)
        {
            synchronized (TaskScheduler.class)
            {
                if (instance == null)
                {
                    instance = new TaskScheduler();
                }
            }
        }

        return instance;
    }

    /**
     * Shares the instance lock with submit, since the queue is touched from both the caller's
     * thread and the worker thread.
     */
    private synchronized Runnable nextTask()
    {
        return taskQueue.removeFirst();
    }

    private void init()
    {
        workerThread = new Thread()
        {
            @Override
            public void run()
            {
                // 准备Looper
                Looper.prepare();

                handler = new Handler()
                {
                    @Override
                    public void handleMessage(Message msg)
                    {
                        // One message is sent per submit, so each message finds exactly one task
                        // to remove. The message's what value is not read.
                        executor.execute(nextTask());
                    }
                };

                // 获得了handler，进行release
                ready.release();

                Looper.loop();
            }
        };

        workerThread.start();

        executor = Executors.newSingleThreadExecutor();
        taskQueue = new LinkedList<Runnable>();
    }

    public synchronized void submit(Runnable task)
    {
        try
        {
            // Waits for the worker thread to release the permit after creating the Handler. The
            // single permit is taken and not given back.
            if (handler == null)
            {
                ready.acquire();
            }
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }

        taskQueue.add(task);

        // 需要确保，在handler不为空的时候才发送消息
        handler.sendEmptyMessage(0x0110);
    }
}
