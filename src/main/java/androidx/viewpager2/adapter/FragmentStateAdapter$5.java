/*
 * Lifecycle observer that reacts only to ON_DESTROY, on which its handler ends by throwing.
 */
package androidx.viewpager2.adapter;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

class FragmentStateAdapter$5 implements LifecycleEventObserver {
    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        // Every other event returns without any effect.
        if (event == Lifecycle.Event.ON_DESTROY) {
            throw null;
        }
    }
}
