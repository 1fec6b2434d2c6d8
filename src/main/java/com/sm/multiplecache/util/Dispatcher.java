package com.sm.multiplecache.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background worker that writes the cache's copies in the order they were posted.
 */
public final class Dispatcher {
    private static final Dispatcher INSTANCE = new Dispatcher();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    private Dispatcher() {
    }

    public static Dispatcher getInstance() {
        return INSTANCE;
    }

    public void post(Runnable task) {
        worker.execute(task);
    }
}
