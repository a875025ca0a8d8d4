/*
 * Defers an input-format-changed report, passing the stored track info and event payload to the
 * analytics sink of the player reached through the owner reference.
 */
package app.tasks;

public final class SourceSyncTask implements Runnable {
    public final OwnerRef owner;
    public final app.model.PlaybackInfo track;
    public final app.events.EventPayload callback;

    public SourceSyncTask(OwnerRef ownerRef, app.model.PlaybackInfo mediaSources, app.events.EventPayload callback1) {
        this.owner = ownerRef;
        this.track = mediaSources;
        this.callback = callback1;
    }

    @Override
    public final void run() {
        OwnerRef owner = this.owner;
        // A null owner makes this getClass call throw NullPointerException before any player field
        // is touched.
        owner.getClass();
        int configValue = app.config.AppConfig.CONFIG_VALUE;
        androidx.media3.exoplayer.e_2 player = owner.listener.this$0;
        player.getClass();
        player.r.onInputFormatChanged(track, callback);
    }
}
