/*
 * Contract for adding and removing listeners that receive trim-memory levels.
 */
package app.compat;

import androidx.core.util.Consumer;

public interface TrimMemorySource {
    void addOnTrimMemoryListener(Consumer<Integer> listener);

    void removeOnTrimMemoryListener(Consumer<Integer> listener);
}
