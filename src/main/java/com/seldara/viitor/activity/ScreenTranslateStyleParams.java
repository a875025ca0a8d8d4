package com.seldara.viitor.activity;

import app.ui.binding.DualLinearBinding;

/**
 * Immutable holder that pairs the style activity with the hint flag and the layout binding.
 */
public final class ScreenTranslateStyleParams {
    public final ScreenTranslateStyleActivity activity;

    public ScreenTranslateStyleParams(ScreenTranslateStyleActivity activity, boolean z, DualLinearBinding dualLinearBinding) {
        this.activity = activity;
        this.showHint = z;
        this.style = dualLinearBinding;
    }

    public final boolean showHint;
    public final DualLinearBinding style;
}
