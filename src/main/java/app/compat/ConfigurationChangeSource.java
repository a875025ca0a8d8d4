/*
 * Contract for an object that lets listeners subscribe to and unsubscribe from Configuration
 * changes.
 */
package app.compat;

import android.content.res.Configuration;

import androidx.core.util.Consumer;

public interface ConfigurationChangeSource {
    void addOnConfigurationChangedListener(Consumer<Configuration> listener);

    void removeOnConfigurationChangedListener(Consumer<Configuration> listener);
}
