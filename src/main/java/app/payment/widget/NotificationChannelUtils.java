/*
 * Sets a fixed, hard-coded description on the given notification channel.
 */
package app.payment.widget;

import android.app.NotificationChannel;

public final class NotificationChannelUtils {
    public static void setChannelDescription(NotificationChannel channel) {
        channel.setDescription("Lumio recording foreground service");
    }
}
