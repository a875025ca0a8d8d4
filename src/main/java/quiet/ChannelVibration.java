package quiet;

import android.app.NotificationChannel;

public final class ChannelVibration {
    /** The channel's notifications never vibrate (API 26+). */
    public static void disable(NotificationChannel channel) {
        channel.enableVibration(false);
    }
}
