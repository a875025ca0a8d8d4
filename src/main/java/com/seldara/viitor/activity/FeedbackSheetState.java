package com.seldara.viitor.activity;

/**
 * Holds what a feedback bottom-sheet callback needs. All three fields are fixed at construction.
 */
public final class FeedbackSheetState {
    public final FeedbackActivity activity;
    public final com.google.android.material.bottomsheet.b_2 bottomSheet;
    public final boolean flag;

    public FeedbackSheetState(FeedbackActivity feedbackActivity, com.google.android.material.bottomsheet.b_2 bottomSheetDialog, boolean flag) {
        this.activity = feedbackActivity;
        this.bottomSheet = bottomSheetDialog;
        this.flag = flag;
    }
}
