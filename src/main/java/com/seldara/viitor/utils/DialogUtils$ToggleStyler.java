package com.seldara.viitor.utils;

import android.widget.TextView;

import app.ui.binding.AudioSourceItem;

/** Switches the confirm button of an {@link AudioSourceItem} between its enabled
 * and disabled look. */
public final class DialogUtils$ToggleStyler {
    public final AudioSourceItem binding;

    public DialogUtils$ToggleStyler(AudioSourceItem binging) { this.binding = binging; }

    /**
     * Background and enabled state change together, so the button's look always matches whether it
     * can be clicked.
     */
    public final void applyEnabled(boolean enabled) {
        TextView button = binding.confirmButton;
        if (enabled) {
            button.setBackgroundResource(2131231309);
            button.setEnabled(true);
        } else {
            button.setBackgroundResource(2131231308);
            button.setEnabled(false);
        }
    }
}
