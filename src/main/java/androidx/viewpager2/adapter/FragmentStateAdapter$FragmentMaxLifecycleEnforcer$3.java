/*
 * Lifecycle observer belonging to the fragment max-lifecycle enforcer; its onStateChanged handler
 * throws on every event it receives.
 */
package androidx.viewpager2.adapter;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

class FragmentStateAdapter$FragmentMaxLifecycleEnforcer$3 implements LifecycleEventObserver {
    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        throw null;
    }
}
