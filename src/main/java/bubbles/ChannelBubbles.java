package bubbles;

import android.app.NotificationChannel;

public final class ChannelBubbles {
    /** The channel's notifications never show as bubbles; needs API 29. */
    public static void disable(NotificationChannel channel) {
        channel.setAllowBubbles(false);
    }
}
