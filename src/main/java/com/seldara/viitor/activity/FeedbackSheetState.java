/*
 * Immutable holder that groups a feedback activity, its bottom sheet and a boolean flag; it has no
 * behaviour of its own.
 */
package com.seldara.viitor.activity;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class FeedbackSheetState {
    public final FeedbackActivity activity;
    public final BottomSheetDialog dialog;
    public final boolean forTarget;

    public FeedbackSheetState(FeedbackActivity feedbackActivity, BottomSheetDialog bottomSheetDialog, boolean flag) {
        this.activity = feedbackActivity;
        this.dialog = bottomSheetDialog;
        this.forTarget = flag;
    }
}
