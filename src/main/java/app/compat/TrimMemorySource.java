package app.compat;

import app.util.ValueListener;

/**
 * Listeners get an Integer on each trim-memory event; remove with the same instance.
 */
public interface TrimMemorySource {
    void addOnTrimMemoryListener(ValueListener<Integer> listener);

    void removeOnTrimMemoryListener(ValueListener<Integer> listener);
}
