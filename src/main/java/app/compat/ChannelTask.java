/*
 * Runs one of two kinds of background work, chosen by kind. Kind 0 closes a Connection: it fires
 * the connection's lost-connection handler and detaches the connection from its TcpClient. Any
 * other kind drains a TaskScheduler, running ScheduledTasks one after another on the current
 * thread. The scheduler's own monitor guards its run count and task queue, so every queue fetch
 * and afterRun report happens inside synchronized(pool), while the task itself runs outside that
 * lock.
 */
package app.compat;

import com.dorrono.rtvtsdk.ConnectionCloseHandler;

import tasks.ScheduledTask;
import tasks.TaskGroup;
import tasks.TaskScheduler;
import util.TaskLog;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class ChannelTask implements Runnable {
    /**
     * Picks the work done in run: 0 means target is a Connection, and any other value means target
     * is a TaskScheduler.
     */
    public final int kind;
    public final Object target;

    public ChannelTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        try {
            switch (this.kind) {
                case 0: {
                    closeChannel();
                    return;
                }
                default: {
                    TaskScheduler pool = (TaskScheduler) this.target;
                    ScheduledTask job;
                    synchronized (pool) {
                        // Counts this runner before waiting for work. If awaitNextTask returns
                        // null, the method returns without ever renaming the thread.
                        ++pool.runCount;
                        job = pool.awaitNextTask();
                    }
                    if (job != null) {
                        Thread thread = Thread.currentThread();
                        // Saved so the worker thread gets its own name back on every exit from the
                        // loop, normal or exceptional.
                        String oldName = thread.getName();
                        while (true) {
                            ScheduledTask next;
                            try {
                                long startNs;
                                thread.setName(job.name);
                                Logger logger = pool.logger;
                                TaskGroup task = job.group;
                                // Checked once per run, so the start, finish and failure messages
                                // stay consistent. The startNs value of -1 is never read when
                                // logging is off.
                                boolean loggingTask = logger.isLoggable(Level.FINE);
                                if (loggingTask) {
                                    startNs = System.nanoTime();
                                    TaskLog.log(logger, job, task, "starting");
                                } else {
                                    startNs = -1L;
                                }
                                long delayNs;
                                try {
                                    // The returned delay is passed to afterRun. Calling afterRun
                                    // and the next fetch under one lock means no other runner sees
                                    // the queue between them.
                                    delayNs = job.runOnce();
                                } catch (Throwable throwable) {
                                    if (loggingTask) {
                                        TaskLog.log(logger, job, task, "failed a run in " + TaskLog.formatDuration(System.nanoTime() - startNs));
                                    }
                                    throw throwable;
                                }
                                if (loggingTask) {
                                    TaskLog.log(logger, job, task, "finished run in " + TaskLog.formatDuration(System.nanoTime() - startNs));
                                }
                                synchronized (pool) {
                                    TaskScheduler.afterRun(pool, job, delayNs, true);
                                    next = pool.awaitNextTask();
                                }
                            } catch (Throwable throwable) {
                                try {
                                    synchronized (pool) {
                                        // Reports the failed run with delay -1 and false, so the
                                        // scheduler still records a run whose task threw.
                                        TaskScheduler.afterRun(pool, job, -1L, false);
                                    }
                                    if (!(throwable instanceof InterruptedException)) {
                                        throw throwable;
                                    }
                                    // An interrupt ends this runner quietly. Setting the flag
                                    // again keeps the interrupt visible to the caller instead of
                                    // swallowing it.
                                    Thread.currentThread().interrupt();
                                } catch (Throwable t) {
                                    thread.setName(oldName);
                                    throw t;
                                }
                                thread.setName(oldName);
                                return;
                            }
                            if (next == null) {
                                thread.setName(oldName);
                                return;
                            }
                            job = next;
                        }
                    }
                    return;
                }
            }
        } catch (Throwable undeclared) {
            // Lets checked throwables from a task leave run, whose signature declares none,
            // without wrapping them.
            throw sneakyThrow(undeclared);
        }
    }

    private final void closeChannel() {
        boolean shouldClose;
        Connection connection = (Connection) this.target;
        synchronized (connection) {
            // Read under the connection's monitor. The close handler and the client detach only
            // happen when the connection was both connected and active.
            shouldClose = connection.connected && connection.active;
        }
        if (shouldClose) {
            TcpClient.CloseCallback callback = connection.closeCallback;
            if (callback != null) {
                InetSocketAddress peer = connection.peerAddress;
                int key = connection.hashCode();
                ConnectionCloseHandler clientCloseHandler = callback.closeHandler;
                if (clientCloseHandler != null) {
                    try {
                        // Handler exceptions are logged, not rethrown, so the client is still
                        // detached and the socket still closed.
                        clientCloseHandler.onConnectionLost(peer, key);
                    } catch (Exception exception) {
                        callback.outer.logger.error("Connection will close callback exception.", exception);
                    }
                }
                TcpClient client = callback.client;
                int code = callback.connectionId;
                Object lock = client.lock;
                synchronized (lock) {
                    Connection current = client.connection;
                    // Compares hash codes so that only the connection this callback was made for
                    // is cleared, and a newer connection on the same client is left alone. Threads
                    // waiting on the lock are woken to see the Closed state.
                    if (current != null && code == current.hashCode()) {
                        client.connection = null;
                        client.state = TcpClient.ConnectionState.Closed;
                        client.lock.notifyAll();
                    }
                }
            }
        }
        try {
            // Runs whatever shouldClose was, so the socket is closed even for a connection that
            // was inactive or already disconnected.
            connection.socket.close();
        } catch (IOException e2) {
            connection.logger.error("Close channel exception. Channel: " + connection.peerAddress.toString(), e2);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
