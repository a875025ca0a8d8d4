/*
 * Holds several SharedPreferences files and their editors behind a static instance. The methods
 * shown use only the main file, and each write commits synchronously before it returns.
 */
package com.seldara.viitor.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceStore {
    public Context context;
    /**
     * prefs and prefsEditor must be assigned before any method here runs, or the calls throw
     * NullPointerException.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public SharedPreferences cachePrefs;
    public SharedPreferences.Editor cachePrefsEditor;
    public SharedPreferences userPrefs;
    public SharedPreferences.Editor userPrefsEditor;
    public SharedPreferences sessionPrefs;
    public SharedPreferences.Editor sessionPrefsEditor;
    public SharedPreferences featurePrefs;
    public SharedPreferences.Editor featurePrefsEditor;
    public static PreferenceStore instance;

    public final void putBoolean(String key, boolean value) {
        prefsEditor.putBoolean(key, value).commit();
    }

    public final void putString(String key, String value) {
        prefsEditor.putString(key, value).commit();
    }

    /**
     * Either flag counts as dismissed, and each defaults to false when it is absent.
     */
    public final boolean isBannerDismissed() {
        return prefs.getBoolean("memo_feature_banner_dismissed", false)
                || prefs.getBoolean("live_transcription_mem_try_dismissed", false);
    }
}
