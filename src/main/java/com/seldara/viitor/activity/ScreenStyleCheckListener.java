/*
 * Toggles the adaptive background for the screen translation style. It closes any open color
 * popup, stores the new state, saves preferences and redraws the preview so the change shows at
 * once.
 */
package com.seldara.viitor.activity;

import android.widget.CompoundButton;

public final class ScreenStyleCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ScreenTranslateStyleActivity activity;

    public ScreenStyleCheckListener(ScreenTranslateStyleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int maxStep = ScreenTranslateStyleActivity.MAX_STEP;
        activity.dismissColorPopup();
        activity.adaptiveBgEnabled = isChecked;
        activity.savePreferences();
        activity.updatePreview();
    }
}
