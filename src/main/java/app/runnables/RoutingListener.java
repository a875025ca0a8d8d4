/*
 * Bridges Android audio routing changes to an AudioThreadPool.RoutingCallback: each change is
 * handed, with the stored callback, to the static dispatchRouting helper.
 */
package app.runnables;

import android.media.AudioRouting;

public final class RoutingListener implements AudioRouting.OnRoutingChangedListener {
    public final AudioThreadPool.RoutingCallback listener;

    public RoutingListener(AudioThreadPool.RoutingCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void onRoutingChanged(AudioRouting audioRouting) {
        AudioThreadPool.RoutingCallback.dispatchRouting(this.listener, audioRouting);
    }
}
