/*
 * Holds the arguments for a colour option popup of ScreenTranslateStyleActivity. The boolean is
 * stored as both showHint and primary, and the binding as both style and optionsBinding, so each
 * pair always matches.
 */
package com.seldara.viitor.activity;

import app.ui.binding.ColorOptionsBinding;

public final class ScreenTranslateStyleParams {
    public final ScreenTranslateStyleActivity activity;

    public ScreenTranslateStyleParams(ScreenTranslateStyleActivity activity, boolean z, ColorOptionsBinding dualLinearBinding) {
        this.activity = activity;
        this.showHint = z;
        this.style = dualLinearBinding;
        this.primary = z;
        this.optionsBinding = dualLinearBinding;
    }

    public final boolean showHint;
    public final ColorOptionsBinding style;
    /** true: the popup picks the fill colour; false: the stroke colour. */
    public final boolean primary;
    public final ColorOptionsBinding optionsBinding;
}
