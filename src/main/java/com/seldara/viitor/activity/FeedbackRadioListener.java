/*
 * Records the feedback reason chosen in a radio group and resets the activity's selection flags
 * and text fields, but only while no attachment is present.
 */
package com.seldara.viitor.activity;

import android.widget.RadioGroup;

public final class FeedbackRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final ComicFeedbackActivity activity;

    public FeedbackRadioListener(ComicFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // -1 is the id `RadioGroup` reports when the check is cleared, so clearing never changes
        // the state.
        if (!activity.hasAttachment && checkedId != -1) {
            activity.isSelected = false;
            activity.isChecked = false;
            // An id missing from `reasonLabels` gives an empty reason.
            activity.selectedReason = activity.reasonLabels.getOrDefault(checkedId, "");
            activity.updateViews();
            activity.feedbackText = "";
            activity.contactInfo = "";
        }
    }
}
