package quiet;

import android.app.NotificationChannel;

public final class ChannelBadge {
    /** No launcher badge for the channel's notifications (API 26+). */
    public static void hide(NotificationChannel channel) {
        channel.setShowBadge(false);
    }
}
