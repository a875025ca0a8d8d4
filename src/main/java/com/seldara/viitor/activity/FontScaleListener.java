/*
 * Keeps BaseActivity.baseScaledDensity in step with the application's scaled density on every
 * configuration change. Low-memory callbacks do nothing.
 */
package com.seldara.viitor.activity;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;

public final class FontScaleListener implements ComponentCallbacks {
    public final BaseActivity activity;
    public final Application application;

    public FontScaleListener(BaseActivity baseActivity, Application application) {
        this.activity = baseActivity;
        this.application = application;
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        // A null configuration or a font scale of zero or less leaves the stored density
        // unchanged.
        if (configuration == null || configuration.fontScale <= 0.0f) {
            return;
        }
        float f = this.application.getResources().getDisplayMetrics().scaledDensity;
        this.activity.baseScaledDensity = f;
    }

    @Override
    public final void onLowMemory() {
    }
}
