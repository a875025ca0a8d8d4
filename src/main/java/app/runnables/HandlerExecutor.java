/*
 * Adapts an Android Handler to Executor: every submitted runnable is posted to the handler's queue
 * and runs later on that handler's thread.
 */
package app.runnables;

import android.os.Handler;

import java.util.concurrent.Executor;

public final class HandlerExecutor implements Executor {
    public final Handler handler;

    public HandlerExecutor(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final void execute(Runnable runnable) {
        this.handler.post(runnable);
    }
}
