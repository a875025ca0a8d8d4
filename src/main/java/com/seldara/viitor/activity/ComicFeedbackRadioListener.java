/*
 * Copies the visible label of the checked radio button into the activity's feedbackText field, so
 * the stored value is the button's text rather than its view id.
 */
package com.seldara.viitor.activity;

import android.widget.RadioButton;
import android.widget.RadioGroup;

public final class ComicFeedbackRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final ComicFeedbackActivity activity;

    public ComicFeedbackRadioListener(ComicFeedbackActivity comicFeedbackActivity) {
        this.activity = comicFeedbackActivity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        ComicFeedbackActivity comicFeedbackActivity = this.activity;
        comicFeedbackActivity.getClass();
        RadioButton radioButton = (RadioButton) radioGroup.findViewById(i);
        // A null lookup, as when the check is cleared, leaves feedbackText unchanged.
        if (radioButton != null) {
            comicFeedbackActivity.feedbackText = radioButton.getText().toString();
        }
    }
}
