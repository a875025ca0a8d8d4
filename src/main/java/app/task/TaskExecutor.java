/*
 * Runs submitted tasks on one shared thread pool that is created on first use.
 */
package app.task;

import logging.Logger;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutor {
    public static volatile ThreadPoolExecutor executor;

    static {
        try {
            if (executor != null) {
                executor.allowCoreThreadTimeOut(true);
            }
        } catch (Throwable th) {
            Logger.error(th);
        }
    }

    public static void execute(Runnable runnable) {
        // Double-checked locking on the volatile field creates the pool only once, even when first
        // calls run concurrently. The deque is unbounded, so tasks wait in the queue once four
        // threads are busy and the pool does not grow toward 32. Idle threads, core threads
        // included, end after 2 seconds.
        if (executor == null) {
            synchronized (TaskExecutor.class) {
                if (executor == null) {
                    executor = new ThreadPoolExecutor(4, 32, 2L, TimeUnit.SECONDS, new LinkedBlockingDeque(), new TaskThreadFactory());
                    executor.allowCoreThreadTimeOut(true);
                }
            }
        }
        executor.execute(runnable);
    }
}
