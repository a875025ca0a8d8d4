package app.compat;

import android.content.res.Configuration;

import app.util.ValueListener;

/**
 * Add and remove take the same listener instance, so keep the one you registered.
 */
public interface ConfigurationChangeSource {
    void addOnConfigurationChangedListener(ValueListener<Configuration> listener);

    void removeOnConfigurationChangedListener(ValueListener<Configuration> listener);
}
