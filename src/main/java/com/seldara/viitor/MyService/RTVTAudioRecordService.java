/*
 * Runs a bound service that, on API 26 or later, registers a notification channel configured
 * through NotificationHelper and moves itself to the foreground with a notification that reopens
 * LiveVoiceTranscriptionActivity. Each bind gets a fresh LocalBinder, and bind, unbind and create
 * events go to the shared Logger under the class's simple name. onDestroy cancels the notification
 * by the same fixed id used to start in the foreground, so the two calls must keep using
 * notificationId.
 */
package com.seldara.viitor.MyService;

import compat.NotificationHelper;

import foreground.ForegroundServiceHelper;

import utils.AppConfig;
import utils.AudioDeviceManager;
import utils.Logger;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.dorrono.rtvtsdk.ClientSession;
import com.seldara.viitor.MyApplication;
import com.seldara.viitor.R;
import com.seldara.viitor.activity.LiveVoiceTranscriptionActivity;

public class RTVTAudioRecordService extends Service {
    public final String logTag = RTVTAudioRecordService.class.getSimpleName();
    public final AppConfig appUtils = AppConfig.INSTANCE;
    public final Logger logger = Logger.INSTANCE;


    public NotificationManager notificationManager;
    public Notification.Builder notificationBuilder;
    /**
     * The foreground start and the cancel call in onDestroy both use this value, so changing it in
     * one place alone would leave the notification showing after the service ends.
     */
    public final int notificationId = 105;


    /**
     * Has no members, so a bound client gets a plain Binder handle and no way to call into the
     * service through it.
     */
    public final class LocalBinder extends Binder {
    }

    public RTVTAudioRecordService() {
        AudioDeviceManager deviceManager = AudioDeviceManager.INSTANCE;
        MyApplication.getAppContext();
    }


    @Override
    public final IBinder onBind(Intent intent) {
        logger.log("onBind ", logTag);
        // A new binder object is created on every bind call instead of being kept in a field.
        return new LocalBinder();
    }

    @Override
    public final boolean onUnbind(Intent intent) {
        logger.log(" onUnbind", logTag);
        return super.onUnbind(intent);
    }

    @Override
    public final void unbindService(ServiceConnection conn) {
        logger.log(" unbindService", logTag);
        super.unbindService(conn);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        ClientSession rtvtClient = appUtils.rtvtClient;

        // Stored in a field because onDestroy needs it again to cancel the notification.
        notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        //创建 通知
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notification channels exist only from API 26; below that this whole block is
            // skipped, so no notification is built and startForeground is not called.
            NotificationChannel notificationChannel = NotificationHelper.createChannel();
            NotificationHelper.applyDescription(notificationChannel);
            NotificationHelper.applyLights(notificationChannel);
            NotificationHelper.applyLightColor(notificationChannel);
            NotificationHelper.applyVibration(notificationChannel);
            NotificationHelper.applyVisibility(notificationChannel);
            // The channel is registered only when the system returned a manager.
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }

            notificationBuilder = NotificationHelper.createBuilder(this);
            Intent intent = new Intent(this, LiveVoiceTranscriptionActivity.class);
            // Request code 0 with FLAG_IMMUTABLE; apps targeting API 31 or later must give every
            // PendingIntent a mutability flag.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            // Auto-cancel is off, so tapping the notification opens the transcription screen
            // without removing the running-service notice.
            Notification notification = notificationBuilder
                    .setAutoCancel(false)
                    .setContentTitle("Vocalis录音服务")
                    .setContentText("Vocalis录音服务正在运行...")
                    .setContentIntent(pendingIntent)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.logo)
                    .build();

            // 启动前台服务
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // On API 29 and later the helper does the foreground start; on API 26 to 28 the
                // service's own startForeground is called directly.
                ForegroundServiceHelper.startForeground(this, notificationId, notification);
            }
            else {
                startForeground(notificationId, notification);
            }
        }


        logger.log("onCreate", logTag);

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        notificationManager.cancel(notificationId);
    }
}
