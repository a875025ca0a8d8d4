/*
 * Promotes a Service to the foreground, with a retry later when the first attempt throws.
 * startForegroundWithRetry checks its inputs and reports success at once if the AtomicBoolean
 * already says the service is foreground. Otherwise it tries once and, on failure, posts a
 * StartForegroundRetryTask to the handler. tryStartForeground sets that flag and calls onSuccess
 * only when startForeground returns normally.
 */
package com.seldara.viitor.utils;

import android.app.Notification;
import android.app.Service;
import android.os.Build;
import android.os.Handler;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ForegroundServiceHelper {
    public interface ForegroundCallback {
        void onFailure(String str);
        void onSuccess();
    }

    public static boolean isHuaweiOrHonor() {
        String str = Build.MANUFACTURER;
        String str2 = "";
        if (str != null) {
            str2 = str.toLowerCase();
        }
        // A null manufacturer becomes the empty string, which matches neither name.
        return str2.contains("huawei") || str2.contains("honor");
    }

    public static void startForegroundWithRetry(Service service, Handler handler, int i, Notification notification, int i2, AtomicBoolean atomicBoolean, ForegroundCallback foregroundCallback) {
        if (notification == null || atomicBoolean == null) {
            foregroundCallback.onFailure("invalid foreground params");
            return;
        }
        if (atomicBoolean.get()) {
            foregroundCallback.onSuccess();
            return;
        }
        if (tryStartForeground(service, i, notification, i2, atomicBoolean, foregroundCallback)) {
            return;
        }
        // The first retry waits 800 ms on Huawei or Honor devices and 300 ms on others.
        handler.postDelayed(new StartForegroundRetryTask(atomicBoolean, service, i, notification, i2, foregroundCallback, 0, handler), isHuaweiOrHonor() ? 800L : 300L);
    }

    public static boolean tryStartForeground(Service service, int i, Notification notification, int i2, AtomicBoolean atomicBoolean, ForegroundCallback foregroundCallback) {
        try {
            // The startForeground overload that takes a service type exists from API 29; a type of
            // 0 uses the two-argument call on any version.
            if (Build.VERSION.SDK_INT >= 29 && i2 != 0) {
                service.startForeground(i, notification, i2);
            } else {
                service.startForeground(i, notification);
            }
            atomicBoolean.set(true);
            foregroundCallback.onSuccess();
            return true;
        } catch (Throwable th) {
            th.getMessage();
            return false;
        }
    }
}
