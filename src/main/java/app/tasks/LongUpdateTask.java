/*
 * Defers a frame-processing-offset report, handing the stored flags and time to the analytics sink
 * of the player reached through the owner reference.
 */
package app.tasks;

import app.callbacks.AnalyticsSink;

public final class LongUpdateTask implements Runnable {
    public final OwnerRef owner;
    public final long timeUs;
    public final int flags;

    /**
     * The int argument becomes flags and the long becomes timeUs, the same order in which run
     * passes them to the sink.
     */
    public LongUpdateTask(int i, long j, OwnerRef ownerRef) {
        this.owner = ownerRef;
        this.timeUs = j;
        this.flags = i;
    }

    @Override
    public final void run() {
        OwnerRef owner = this.owner;
        owner.getClass();
        int configValue = app.config.AppConfig.CONFIG_VALUE;
        AnalyticsSink analyticsSink = owner.listener.this$0.r;
        long timeValue = this.timeUs;
        analyticsSink.onFrameProcessingOffset(this.flags, timeValue);
    }
}
