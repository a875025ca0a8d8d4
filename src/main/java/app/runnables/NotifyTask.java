package app.runnables;

import android.os.Bundle;
import android.widget.Toast;

import com.facebook.appevents.AccessTokenAppIdPair;
import com.facebook.appevents.AppEvent;
import com.facebook.appevents.AppEventQueue;
import com.facebook.appevents.codeless.CodelessLoggingEventListener;
import com.seldara.viitor.activity.BaseActivity;
import app.config.AppConfig;
import app.events.EventListener;

/**
 * kind 0 registers a listener with the sink, 1 and 2 hand their values to event helpers, and any
 * other value shows a toast.
 */
public final class NotifyTask implements Runnable {

    public final int kind;
    public final Object target;
    public final Object value;

    public NotifyTask(Object target, int kind, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                CallbackPoster cp = (CallbackPoster) this.target;
                EventListener listener = (EventListener) this.value;
                cp.getClass();
                // The empty block still acquires and releases the listener's monitor, so it waits
                // for any thread holding that lock before registering.
                synchronized (listener) {
                }
                androidx.media3.exoplayer.e_2.b_2 wrapper = cp.listener;
                int configValue = AppConfig.configValue;
                wrapper.this$0.r.registerListener(listener);
                return;
            case 1:
                AppEventQueue.d((AccessTokenAppIdPair) this.target, (AppEvent) this.value);
                return;
            case 2:
                String eventName = (String) this.target;
                CodelessLoggingEventListener.a((Bundle) this.value, eventName);
                return;
            default:
                // Duration 0 is Toast.LENGTH_SHORT. target must be a BaseActivity and value the
                // message text.
                Toast.makeText(((BaseActivity) this.target).currentActivity, (String) this.value, 0).show();
                return;
        }
    }
}
