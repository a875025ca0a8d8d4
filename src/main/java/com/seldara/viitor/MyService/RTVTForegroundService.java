/*
 * Keeps a microphone-type foreground notification alive and shows an elapsed recording time in it.
 * Callers push the timer state through updateTimer, which stores the duration and then does one of
 * two things: it schedules tickRunnable to rewrite the notification once per second on the main
 * looper, or it stops the ticks and shows a paused label. showNotification creates the builder,
 * manager and notification that every later update reuses, so updateNotification returns early
 * until it has run. Both foreground start attempts are skipped while isForeground is already true.
 */
package com.seldara.viitor.MyService;

import com.seldara.viitor.R;
import androidx.core.app.NotificationCompat;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import app.dispatch3.ForegroundCallback;
import com.dorrono.rtvtsdk.ClientSession;
import com.seldara.viitor.MyApplication;
import com.seldara.viitor.activity.LiveVoiceTranscriptionActivity;
import com.seldara.viitor.frame.SuccessAction;
import com.seldara.viitor.utils.ForegroundServiceHelper;
import com.seldara.viitor.utils.NotificationHelper;
import com.seldara.viitor.utils.RTVTUtils;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public class RTVTForegroundService extends Service {

    /**
     * Serves as both the notification id and the PendingIntent request code, so each update
     * replaces the same notification.
     */
    public final int notificationId = 102;
    public Notification notification;
    public NotificationManager notificationManager;
    public NotificationCompat.Builder notificationBuilder;
    public SuccessAction listener;

    public Class<?> activityClass = LiveVoiceTranscriptionActivity.class;

    /**
     * Handed to ForegroundServiceHelper on each start attempt, checked to avoid a second start,
     * and cleared in onDestroy after stopForeground.
     */
    public final AtomicBoolean isForeground = new AtomicBoolean(false);

    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Reposts itself every 1000 ms while timerRunning is true; clearing timerRunning, or a null
     * builder or manager, ends the chain at the next tick.
     */
    public final Runnable tickRunnable = new Runnable() {
      @Override
      public void run() {
        if (!timerRunning || notificationBuilder == null || notificationManager == null) {
          return;
        }

        updateNotification(getElapsedMillis(), true);

        handler.postDelayed(this, 1000);
      }
    };

    public boolean timerRunning = false;
    /**
     * baseElapsed is the elapsedRealtime value at which a running timer would have read zero;
     * elapsedMs holds the frozen duration while paused.
     */
    public long baseElapsed = 0L;
    public long elapsedMs = 0L;

    public static String formatDuration(long ms) {
      // Negative input clamps to zero and milliseconds truncate to whole seconds; e.g. 3725999 ms
      // gives 3725 s, which is 1 h, 2 min, 5 s, shown as 01:02:05, and hours are not capped at 24.
      long totalSec = Math.max(0L, ms) / 1000L;
      long h = totalSec / 3600L;
      long m = (totalSec % 3600L) / 60L;
      long s = totalSec % 60L;
      return String.format(Locale.US, "%02d:%02d:%02d", h, m, s);
    }

    public long getElapsedMillis() {
      // While running, the value is derived from the monotonic clock, so it keeps advancing
      // between ticks and ignores wall-clock changes.
      if (timerRunning) {
        return Math.max(0L, SystemClock.elapsedRealtime() - baseElapsed);
      }
      return Math.max(0L, elapsedMs);
    }

    public void updateNotification(long totalMs, boolean isRunning) {
      if (notificationBuilder == null || notificationManager == null) {
        return;
      }
      try {
        String durationText = formatDuration(totalMs);
        if (isRunning) {
          notificationBuilder.setContentText(durationText);
        } else {
          notificationBuilder.setContentText(durationText + " · " + getString(R.string.recording_paused));
        }
        // Rebuilding and re-posting under the same id replaces the visible notification in place.
        notification = notificationBuilder.build();
        notificationManager.notify(notificationId, notification);
      } catch (Exception e) {
        e.getMessage();
      }
    }

    public void updateTimer(long durationMs, boolean recording) {
      if (notificationBuilder == null) {
        return;
      }
      elapsedMs = Math.max(0L, durationMs);
      if (recording) {
        // Back-dates the base so getElapsedMillis continues from durationMs; e.g. durationMs 5000
        // at realtime 100000 sets the base to 95000, and a tick at 101000 shows 00:00:06.
        baseElapsed = SystemClock.elapsedRealtime() - elapsedMs;
        timerRunning = true;
        updateNotification(elapsedMs, true);
        // Removing before posting keeps a single tick chain, so repeated calls do not multiply the
        // updates.
        handler.removeCallbacks(tickRunnable);
        handler.postDelayed(tickRunnable, 1000);
      } else {
        // Stopping the chain before writing the paused text keeps a queued tick from replacing it
        // with a running time.
        timerRunning = false;
        handler.removeCallbacks(tickRunnable);
        updateNotification(elapsedMs, false);
      }
    }


  public final RTVTUtils utils = RTVTUtils.INSTANCE;

    public RTVTForegroundService() {
      MyApplication.getAppContext();
    }

    public void ensureForeground() {
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
        return;
      }
      // Without a builder, the full setup runs instead, and that also makes the foreground start
      // attempt.
      if (notificationManager == null || notificationBuilder == null) {
        showNotification();
        return;
      }
      // Marks the timer as running from the current elapsed value and rebuilds the notification
      // object before the start call uses it.
      updateTimer(getElapsedMillis(), true);
      if (!isForeground.get() && notification != null) {
        ForegroundServiceHelper.startForegroundWithRetry(
                this,
                handler,
                notificationId,
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE,
                isForeground,
                new ForegroundCallback(RTVTForegroundService.this));
      }
    }

    public void showNotification() {
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
        return;
      }
      notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
      // This channel id must match the one passed to buildForegroundNotification below.
      NotificationHelper.createChannelIfAbsent(notificationManager, "ViiTorForgroundService_v2");

      Intent notificationIntent = new Intent(this, activityClass);
      // CLEAR_TOP with SINGLE_TOP brings an existing instance of the target activity forward
      // instead of stacking a new one.
      notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

      // FLAG_IMMUTABLE is required on newer Android releases; FLAG_UPDATE_CURRENT refreshes the
      // extras of a pending intent with the same request code.
      PendingIntent pendingIntent = PendingIntent.getActivity(
              this,
              notificationId,
              notificationIntent,
              PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
      );

      String durationText = formatDuration(getElapsedMillis());
      // Reflects the current timer state, so a rebuild from onStartCommand keeps the shown time
      // and paused label.
      String text = timerRunning ? durationText : (durationText + " · " + getString(R.string.recording_paused));

      notificationBuilder = NotificationHelper.buildForegroundNotification(this, "ViiTorForgroundService_v2");
      notificationBuilder.setContentTitle("ViiTor");
      notificationBuilder.setContentText(text);
      notificationBuilder.setContentIntent(pendingIntent);
      notificationBuilder.setWhen(System.currentTimeMillis());
      // The timestamp is hidden because the text carries the duration, and onlyAlertOnce keeps the
      // per-second updates silent.
      notificationBuilder.setShowWhen(false);
      notificationBuilder.setOnlyAlertOnce(true);
      notification = notificationBuilder.build();
      if (!isForeground.get() && notification != null) {
        ForegroundServiceHelper.startForegroundWithRetry(
                this,
                handler,
                notificationId,
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE,
                isForeground,
                new ForegroundCallback(RTVTForegroundService.this));
      }
      // Once in the foreground, the freshly built notification is posted directly so the latest
      // text shows.
      if (isForeground.get() && notificationManager != null) {
        notificationManager.notify(notificationId, notification);
      }
    }

    /**
     * Handle for in-process clients so they can call updateTimer and the other public methods
     * directly.
     */
    public final class LocalBinder extends Binder {
      public RTVTForegroundService getService() {
        return RTVTForegroundService.this;
      }
    }

    @Override
    public IBinder onBind(Intent intent) {
      return new LocalBinder();
    }

    @Override
    public void onCreate() {
      super.onCreate();
      ClientSession session = utils.rtvtClient;
      showNotification();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
      if (intent != null) {
        // An optional class name picks the activity the notification opens; names that are empty,
        // unknown or not an Activity keep the previous target.
        String activityClassName = intent.getStringExtra("notification_activity");
        if (!TextUtils.isEmpty(activityClassName)) {
          try {
            Class<?> cls = Class.forName(activityClassName);
            if (Activity.class.isAssignableFrom(cls)) {
              activityClass = cls;
            }
          } catch (ClassNotFoundException ignored) {
          }
        }
      }
      // Runs on every start, so a changed target activity is built into a new PendingIntent.
      showNotification();
      // If the process is killed, the system does not recreate the service by itself.
      return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
      handler.removeCallbacks(tickRunnable);
      timerRunning = false;
      // A null token removes every pending callback and message on this handler, not just the
      // ticks.
      handler.removeCallbacksAndMessages(null);
      listener = null;
      if (notificationManager != null) {
        notificationManager.cancel(notificationId);
      }
      if (isForeground.get()) {
        // STOP_FOREGROUND_REMOVE also drops the notification tied to the foreground state.
        stopForeground(Service.STOP_FOREGROUND_REMOVE);
        isForeground.set(false);
      }
      super.onDestroy();
    }

}
