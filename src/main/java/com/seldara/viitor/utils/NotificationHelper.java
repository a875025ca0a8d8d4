/*
 * Prepares a quiet foreground-service notification: a muted, low-key channel that is created once,
 * and a builder preset for an ongoing, silent notification in a given channel. On API 26 and above
 * the channel should be created first, before a notification built for it is posted.
 */
package com.seldara.viitor.utils;

import com.seldara.viitor.R;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import bubbles.ChannelBubbles;
import app.payment.widget.NotificationChannelUtils;
import lockscreen.ChannelVisibility;
import app.dispatch3.NotificationFileHelper;
import quiet.ChannelBadge;
import quiet.ChannelVibration;
import sound.ChannelSound;

/**
 * 通知渠道创建与前台服务通知构建
 */
public final class NotificationHelper {

    /**
     * @param nm                NotificationManager
     * @param defaultChanelName 默认渠道
     */
    public static void createChannelIfAbsent(NotificationManager nm, String defaultChanelName) {
        // Notification channels exist only from API 26, and a null manager leaves nothing to
        // register with, so both cases do nothing.
        if (Build.VERSION.SDK_INT >= 26 && nm != null) {
            // An existing channel returns early, so the settings below are applied only when the
            // channel is first created.
            if (nm.getNotificationChannel(defaultChanelName) != null) return;
            NotificationChannel notificationChannel = NotificationFileHelper.createChannel(defaultChanelName);
            NotificationChannelUtils.setChannelDescription(notificationChannel);
            ChannelSound.mute(notificationChannel);
            ChannelAndColorKt.disableLights(notificationChannel);
            ChannelBadge.hide(notificationChannel);
            ChannelVisibility.apply(notificationChannel);
            ChannelVibration.disable(notificationChannel);
            // Bubble settings on channels exist from API 29 only.
            if (Build.VERSION.SDK_INT >= 29) {
                ChannelBubbles.disable(notificationChannel);
            }
            nm.createNotificationChannel(notificationChannel);
        }
    }


    /**
     * 统一构建 前台通知
     */
    public static NotificationCompat.Builder buildForegroundNotification(Service context, String channelId) {
        Context applicationContext = context.getApplicationContext();
        NotificationCompat.Builder notification = new NotificationCompat.Builder(applicationContext, channelId);
        notification.setSmallIcon(R.drawable.ic_notification);
        notification.setColor(applicationContext.getColor(R.color.notification_accent));
        notification.setOngoing(true);
        notification.setOnlyAlertOnce(true);
        notification.setAutoCancel(false);
        notification.setSilent(true);
        notification.setLocalOnly(true);
        notification.setCategory("service");
        // -1 is PRIORITY_LOW and the 1 below is VISIBILITY_PUBLIC, so the notification ranks low
        // on older devices yet shows its content on the lock screen.
        notification.setPriority(-1);
        notification.setVisibility(1);
        // The builder is returned unbuilt so the caller can add its text before calling build.
        return notification;
    }
}
