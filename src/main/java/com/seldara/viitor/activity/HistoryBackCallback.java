/*
 * Back button handler for the history screen that picks one action per press. An open guide
 * overlay advances a step. Edit mode is left. Otherwise the handler turns itself off and
 * dispatches back again so the default behaviour runs.
 */
package com.seldara.viitor.activity;

import androidx.activity.OnBackPressedCallback;

import app.guide.GuideOverlay;

import app.history.BaseFragment;

public final class HistoryBackCallback extends OnBackPressedCallback {
    public final HistoryActivity activity;

    public HistoryBackCallback(HistoryActivity historyActivity) {
        // Enabled from construction, so it intercepts back presses until it disables itself.
        super(true);
        this.activity = historyActivity;
    }

    @Override
    public final void handleOnBackPressed() {
        HistoryActivity historyActivity = this.activity;
        GuideOverlay guideOverlay = historyActivity.historyTask;
        if (guideOverlay != null && guideOverlay.isShowing()) {
            GuideOverlay guideOverlay2 = historyActivity.historyTask;
            if (guideOverlay2.isShowing()) {
                guideOverlay2.next();
            }
            return;
        }
        BaseFragment baseFragment;
        if (historyActivity.editing || ((baseFragment = historyActivity.currentFragment) != null && baseFragment.isEditMode())) {
            historyActivity.setEditing(false);
            return;
        }
        // Disabling first keeps the re-dispatched back press from reaching this handler again,
        // which would otherwise call it recursively.
        setEnabled(false);
        historyActivity.getOnBackPressedDispatcher().onBackPressed();
    }
}
