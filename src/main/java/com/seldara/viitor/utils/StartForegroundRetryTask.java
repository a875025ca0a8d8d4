/*
 * Tries to put a service in the foreground and, if that fails, posts a copy of itself on the same
 * Handler with a growing delay, until a try succeeds, the shared cancel flag is set, or the
 * attempt limit is reached, when the callback gets onFailure. Every copy shares one AtomicBoolean,
 * so setting it stops the chain at the next run.
 */
package com.seldara.viitor.utils;

import android.app.Notification;
import android.app.Service;
import android.os.Handler;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 前台服务启动重试任务
 */
public final class StartForegroundRetryTask implements Runnable {
   public final AtomicBoolean cancelled;
   public final Service service;
   public final int id;
   public final Notification notification;
   public final int type;
   public final ForegroundServiceHelper.ForegroundCallback callback;
   public final int attempt;
   public final Handler handler;

   public StartForegroundRetryTask(AtomicBoolean cancelled, Service service,
                                   int id, Notification notification, int type,
                                   ForegroundServiceHelper.ForegroundCallback callback, int attempt, Handler handler) {
      this.cancelled = cancelled;
      this.service = service;
      this.id = id;
      this.notification = notification;
      this.type = type;
      this.callback = callback;
      this.attempt = attempt;
      this.handler = handler;
   }

   @Override
   public final void run() {
      AtomicBoolean cancelled = this.cancelled;
      // A cancelled chain stops without calling the callback.
      if (cancelled.get()) {
         return;
      }
      Service svc = this.service;
      ForegroundServiceHelper.ForegroundCallback cb = this.callback;
      int notifId = this.id;
      Notification notif = this.notification;
      int svcType = this.type;

      if (!ForegroundServiceHelper.tryStartForeground(svc, notifId, notif, svcType, cancelled, cb)) {
         // The delay grows linearly: from attempt 0 other devices wait 300, 600, 900, 1200 and
         // 1500 ms, and Huawei or Honor devices 500 up to 2500 ms; a failure at attempt 5 or more
         // ends the chain.
         if (this.attempt < 5) {
            long delay = ForegroundServiceHelper.isHuaweiOrHonor()
                    ? (this.attempt + 1) * 500L
                    : (this.attempt + 1) * 300L;
            Handler h = this.handler;
            h.postDelayed(
                    new StartForegroundRetryTask(cancelled, svc, notifId, notif, svcType, cb, this.attempt + 1, h),
                    delay
            );
         } else {
            cb.onFailure("startForeground failed after retry");
         }
      }
   }
}
