/*
 * Executes a follow-up step for the floating subtitle screen, chosen by an integer mode, using the
 * activity's rtvtUtils, guideHelper and window.
 */
package com.seldara.viitor.activity;

import android.view.View;

import com.seldara.viitor.utils.RTVTUtils;
import app.tasks.ActionRunnable;

import java.util.Objects;

/** Mode 0 marks the middle guide as shown and starts recording; other modes post the pending task on the decor view. */
public final class FloatingSubGuideTask implements Runnable {

    public final int mode;
    public final FloatingSubActivity activity;

    public FloatingSubGuideTask(FloatingSubActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        FloatingSubActivity activity = this.activity;
        switch (mode) {
            case 0:
                int i = FloatingSubActivity.DEFAULT_INDEX;
                RTVTUtils rtvtUtils = activity.rtvtUtils;
                // A missing rtvtUtils fails here with NullPointerException, before markGuideShown
                // is reached.
                Objects.requireNonNull(rtvtUtils);
                rtvtUtils.markGuideShown("FloatingSubMiddleGuide");
                // guideHelper is cleared once the guide is marked shown, so the activity keeps no
                // reference to it while recording starts.
                activity.guideHelper = null;
                activity.startRecording(true);
                break;
            default:
                int j = FloatingSubActivity.DEFAULT_INDEX;
                activity.getClass();
                FloatingSubPendingTask task = new FloatingSubPendingTask(activity, 1);
                ActionRunnable runnable = new ActionRunnable(activity, 4, task);
                // If there is no window, or getDecorView returns null, the runnable runs
                // synchronously on the current thread instead of being posted to the view's queue.
                View view = activity.getWindow() != null ? activity.getWindow().getDecorView() : null;
                if (view != null) {
                    view.post(runnable);
                } else {
                    runnable.run();
                }
                break;
        }
    }
}
