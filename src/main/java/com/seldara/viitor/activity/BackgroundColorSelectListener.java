/*
 * Handles a pick in the background colour picker. It stores the colour at the picked position of
 * the shared bgColorOptions list in currentInfo, then refreshes the apply button.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.adapter.ColorPickerAdapter;

public final class BackgroundColorSelectListener implements ColorPickerAdapter.ColorSelectListener {
    public final FloatingConfigController owner;

    public BackgroundColorSelectListener(FloatingConfigController owner) {
        this.owner = owner;
    }

    @Override
    public final void onSelected(int position) {
        FloatingConfigController controller = owner;
        // The position must be a valid index into bgColorOptions, or get throws.
        controller.currentInfo.bgColor = FloatingConfigController.bgColorOptions.get(position);
        controller.updateApplyButton();
    }
}
