/*
 * Disposable handle that cancels a scheduled block by removing the given ResumeTask from the
 * StateFlow's handler. This only has an effect if that post has not run yet.
 */
package app.coroutines;

import app.coroutines.core.Disposable;
import app.coroutines.core.ResumeTask;

public final class RemoveCallbacksHandle implements Disposable {
    public final StateFlow context;
    public final ResumeTask block;

    public RemoveCallbacksHandle(StateFlow context, ResumeTask block) {
        this.context = context;
        this.block = block;
    }

    @Override
    public final void dispose() {
        this.context.handler.removeCallbacks(this.block);
    }
}
