/*
 * Keeps the detail activity's panel in step with its expand/collapse animation by clearing the
 * shared `animating` flag when the animation stops. On a normal end it also applies the final
 * panel state and pushes the current scroll offset back through `onScrollChanged`, so
 * scroll-dependent UI matches the new size.
 */
package com.seldara.viitor.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.runnables.ViewTask;

/** Resets the animation state when the expand/collapse animation ends or is cancelled. */
public final class DetailExpandAnimatorListener extends AnimatorListenerAdapter {

    public final boolean expanded;
    public final TranscriptionHistoryDetailActivity activity;
    public final LinearLayout layout;

    public DetailExpandAnimatorListener(TranscriptionHistoryDetailActivity activity, boolean expanded, LinearLayout layout) {
        this.activity = activity;
        this.expanded = expanded;
        this.layout = layout;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // A cancelled animation only releases the flag and does not call `applyPanelState`.
        activity.animating = false;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        activity.animating = false;
        activity.applyPanelState(expanded);
        if (!expanded) {
            LinearLayout linearLayout = layout;
            ViewGroup.LayoutParams layoutParams = linearLayout.getLayoutParams();
            // -2 is `WRAP_CONTENT`, so after collapsing the layout sizes to its content instead of
            // the height the animation left.
            layoutParams.height = -2;
            linearLayout.setLayoutParams(layoutParams);
            // Posting defers the task until after the layout pass triggered by the new params.
            linearLayout.post(new ViewTask(this, 2, linearLayout));
        }
        activity.onScrollChanged(activity.currentScrollOffset());
    }
}
