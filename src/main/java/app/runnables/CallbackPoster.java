package app.runnables;

import android.os.Handler;

import app.events.EventListener;

public final class CallbackPoster {

    public final Handler handler;
    public final androidx.media3.exoplayer.e_2.b_2 listener;

    public CallbackPoster(Handler handler, androidx.media3.exoplayer.e_2.b_2 listener) {
        this.handler = handler;
        this.listener = listener;
    }

    public final void postEvent(EventListener listener) {
        // The empty block waits until no other thread holds the listener's monitor.
        synchronized (listener) {

        }

        Handler handler = this.handler;
        // With a null handler the event is dropped silently.
        if (handler != null) {
            handler.post(new NotifyTask(this, 0, listener));
        }
    }
}
