/*
 * Runnable that, when run, passes its index and its start and end values to onIndexed on the
 * AnalyticsSink reached through the owner's listener as listener.this$0.r.
 */
package app.runnables;

import app.callbacks.AnalyticsSink;
import app.config.AppConfig;

public final class IndexedCallTask implements Runnable {

    public final CallbackPoster owner;
    public final int index;
    public final long start;
    public final long end;

    public IndexedCallTask(CallbackPoster owner, int index, long start, long end) {
        this.owner = owner;
        this.index = index;
        this.start = start;
        this.end = end;
    }

    @Override
    public final void run() {
        CallbackPoster poster = this.owner;
        // Throws NullPointerException here if owner is null, before the sink is looked up.
        poster.getClass();
        int configValue = AppConfig.configValue;
        androidx.media3.exoplayer.e_2.b_2 wrapper = poster.listener;
        AnalyticsSink sink = wrapper.this$0.r;
        sink.onIndexed(this.index, this.start, this.end);
    }
}
