/*
 * Names each pool thread with a rising number and logs every creation.
 */
package app.task;

import logging.Logger;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class TaskThreadFactory implements ThreadFactory {
    public final AtomicInteger threadCounter = new AtomicInteger(1);

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        Logger.info("TaskHelper", "newThread create coreSize=4 kat=2");
        // The counter starts at 1, so threads from one factory are named #1, #2 and so on.
        return new Thread(runnable, "MspTaskHelper NEW #" + this.threadCounter.getAndIncrement());
    }
}
