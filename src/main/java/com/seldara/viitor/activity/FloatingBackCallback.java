/*
 * Back-press callback for the floating screen. While a guide overlay is showing, back advances the
 * guide one step instead of leaving. With no overlay, or a hidden one, the activity's own back
 * handling runs.
 */
package com.seldara.viitor.activity;

import androidx.activity.OnBackPressedCallback;

import app.guide.GuideOverlay;

public final class FloatingBackCallback extends OnBackPressedCallback {
    public final FloatingSubActivity activity;

    public FloatingBackCallback(FloatingSubActivity floatingSubActivity) {
        // Passing true creates the callback enabled, so it intercepts back presses as soon as it
        // is registered.
        super(true);
        this.activity = floatingSubActivity;
    }

    @Override
    public final void handleOnBackPressed() {
        FloatingSubActivity floatingSubActivity = this.activity;
        GuideOverlay guideOverlay = floatingSubActivity.guideHelper;
        if (guideOverlay == null || !guideOverlay.isShowing()) {
            floatingSubActivity.handleBackPress();
        } else if (floatingSubActivity.guideHelper.isShowing()) {
            floatingSubActivity.guideHelper.next();
        }
    }
}
