/*
 * Holds a Handler and an audio renderer listener that the task classes read from their owner;
 * postEvent posts a NotifyTask of kind 0 carrying the decoder counters when a handler exists.
 */
package app.runnables;

import android.os.Handler;

import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;

public final class CallbackPoster {

    public final Handler handler;
    public final AudioRendererEventListener listener;

    public CallbackPoster(Handler handler, AudioRendererEventListener listener) {
        this.handler = handler;
        this.listener = listener;
    }

    public final void postEvent(DecoderCounters listener) {
        synchronized (listener) {

        }

        Handler handler = this.handler;
        if (handler != null) {
            handler.post(new NotifyTask(this, 0, listener));
        }
    }
}
