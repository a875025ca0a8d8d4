/*
 * Two-step runnable for FloatingSubActivity, chosen by mode. Mode 0 wraps a mode 1 instance in an
 * ActionRunnable and posts it to the window's decor view, so it runs on a later UI pass. Mode 1
 * dismisses the floating config dialog if one exists, then queues a FloatingSubTask to run once
 * the activity is resumed.
 */
package com.seldara.viitor.activity;

import android.view.View;

import app.tasks.ActionRunnable;

public final class FloatingSubTask2 implements Runnable {
    // 0 posts a mode 1 task through the window's decor view; any other mode dismisses the config controller and runs the next step
    public final int mode;
    public final FloatingSubActivity activity;

    public FloatingSubTask2(FloatingSubActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        FloatingSubActivity activity = this.activity;
        switch (mode) {
            case 0:
                FloatingSubTask2 executeRunnable = new FloatingSubTask2(activity, 1);
                ActionRunnable postTask = new ActionRunnable(activity, 4, executeRunnable);

                // Without a window or a decor view, the wrapped task runs at once instead of being
                // posted.
                View decorView = null;
                if (activity.getWindow() != null) {
                    decorView = activity.getWindow().getDecorView();
                }
                if (decorView != null) {
                    decorView.post(postTask);
                    return;
                } else {
                    postTask.run();
                    return;
                }
            default:
                FloatingConfigController controller = activity.configDialog;
                if (controller != null) {
                    controller.dismissFloatingConfig();
                }
                activity.runWhenResumed(new FloatingSubTask(activity, 1));
        }
    }
}
