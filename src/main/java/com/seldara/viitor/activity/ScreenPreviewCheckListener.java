/*
 * Toggles the text stroke option: closes any open color popup, stores the checked state, shows or
 * hides the stroke options panel, then saves preferences and redraws the preview.
 */
package com.seldara.viitor.activity;

import android.view.View;
import android.widget.CompoundButton;

import app.ui.binding.ScreenStyleBinding;

public final class ScreenPreviewCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ScreenTranslateStyleActivity activity;

    public ScreenPreviewCheckListener(ScreenTranslateStyleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int maxStep = ScreenTranslateStyleActivity.MAX_STEP;
        activity.dismissColorPopup();
        activity.strokeEnabled = isChecked;
        ((ScreenStyleBinding) activity.binding).strokeOptions.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        activity.savePreferences();
        activity.updatePreview();
    }
}
