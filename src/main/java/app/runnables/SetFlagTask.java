/*
 * Runnable that copies its enabled value into player.b0 and sends a BooleanMessage through
 * player.l.e(23, ...), but only when the stored value differs.
 */
package app.runnables;

import app.config.AppConfig;
import app.events.BooleanMessage;

public final class SetFlagTask implements Runnable {

    public final CallbackPoster owner;
    public final boolean enabled;

    public SetFlagTask(CallbackPoster owner, boolean enabled) {
        this.owner = owner;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        CallbackPoster poster = this.owner;
        poster.getClass();
        int configValue = AppConfig.configValue;
        androidx.media3.exoplayer.e_2 player = poster.listener.this$0;

        boolean currentFlag = player.b0;
        boolean registration = this.enabled;

        // Equal values send nothing, so posting true twice in a row yields one message at most.
        if (currentFlag != registration) {
            player.b0 = registration;
            BooleanMessage message = new BooleanMessage(registration);
            player.l.e(23, message);
        }
    }
}
