package sound;

import android.app.NotificationChannel;

public final class ChannelSound {
    /** No sound for the channel; NotificationChannel exists only from API 26. */
    public static void mute(NotificationChannel channel) {
        channel.setSound(null, null);
    }
}
