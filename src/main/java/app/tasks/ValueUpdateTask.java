/*
 * Reports a rendered first frame to the player's analytics sink, then raises a player event when
 * the reported value is the player's current Q object.
 */
package app.tasks;

import app.callbacks.AnalyticsSink;
import app.callbacks.PlayerEventAction;

public final class ValueUpdateTask implements Runnable {
    public final OwnerRef owner;
    public final Object value;
    public final long position;

    public ValueUpdateTask(OwnerRef owner, Object value, long position) {
        this.owner = owner;
        this.value = value;
        this.position = position;
    }

    @Override
    public final void run() {
        OwnerRef owner = this.owner;
        owner.getClass();
        int configValue = app.config.AppConfig.CONFIG_VALUE;
        androidx.media3.exoplayer.e_2 player = owner.listener.this$0;
        AnalyticsSink analyticsSink = player.r;
        Object value = this.value;
        analyticsSink.onRenderedFirstFrame(this.position, value);
        // This is reference equality, not equals: the event with code 26 and action 9 is sent only
        // when value is the very same object held in player.Q.
        if (player.Q == value) {
            PlayerEventAction event = new PlayerEventAction(9);
            player.l.sendEvent(26, event);
        }
    }
}
