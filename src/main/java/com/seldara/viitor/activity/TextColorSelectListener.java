/*
 * Handles a pick in the text style list. It stores the colour at the picked position of the shared
 * textColorOptions list in currentInfo, then refreshes the apply button. The position must be a
 * valid index.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.adapter.StyleOptionAdapter;

public final class TextColorSelectListener implements StyleOptionAdapter.StyleSelectListener {
    public final FloatingConfigController activity;

    public TextColorSelectListener(FloatingConfigController activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelected(int position) {
        activity.currentInfo.textColor = FloatingConfigController.textColorOptions.get(position);
        activity.updateApplyButton();
    }
}
