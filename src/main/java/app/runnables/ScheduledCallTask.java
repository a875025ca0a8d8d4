/*
 * Runnable that forwards its name and its start and end values to recordEvent on the AnalyticsSink
 * reached through the owner's listener as listener.this$0.r.
 */
package app.runnables;

import app.callbacks.AnalyticsSink;
import app.config.AppConfig;

public final class ScheduledCallTask implements Runnable {

    public final CallbackPoster owner;
    public final String name;
    public final long start;
    public final long end;

    public ScheduledCallTask(CallbackPoster owner, String name, long start, long end) {
        this.owner = owner;
        this.name = name;
        this.start = start;
        this.end = end;
    }

    @Override
    public final void run() {
        CallbackPoster poster = this.owner;
        poster.getClass();
        int configValue = AppConfig.configValue;
        androidx.media3.exoplayer.e_2.b_2 wrapper = poster.listener;
        AnalyticsSink sink = wrapper.this$0.r;
        String event = this.name;
        // recordEvent takes the two times first and the name last, unlike the order this
        // constructor takes them in.
        sink.recordEvent(this.start, this.end, event);
    }
}
