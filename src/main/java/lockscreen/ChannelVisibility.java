package lockscreen;

import android.app.Notification;
import android.app.NotificationChannel;

public final class ChannelVisibility {
    /** Shown in full on the lock screen, as the foreground notification sets for itself (API 26+). */
    public static void apply(NotificationChannel channel) {
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
    }
}
