package mobi.zendanix.tj.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background thread that runs the uploads and file writes in the order they are given.
 */
public class BackgroundExecutor {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
