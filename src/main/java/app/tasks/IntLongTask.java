/*
 * Defers a dropped-frames report: when run, it reaches the player through the owner reference and
 * passes the stored index and value to that player's analytics sink.
 */
package app.tasks;

public final class IntLongTask implements Runnable {
    public final OwnerRef owner;
    public final int index;
    public final long value;

    public IntLongTask(int index, long value, OwnerRef owner) {
        this.owner = owner;
        this.index = index;
        this.value = value;
    }

    @Override
    public final void run() {
        OwnerRef owner = this.owner;
        // A null owner makes this getClass call throw NullPointerException before any player field
        // is read.
        owner.getClass();
        int configValue = app.config.AppConfig.CONFIG_VALUE;
        androidx.media3.exoplayer.e_2 player = owner.listener.this$0;
        player.r.onDroppedFrames(index, value);
    }
}
