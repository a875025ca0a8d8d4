package com.seldara.viitor.activity;

/**
 * Posted to close a screen a moment after a message. Kind 0 finishes the activity unless it is
 * already finishing.
 */
public final class DelayedFinishRunnable implements Runnable {
    public final int kind;
    public final BaseActivity activity;

    public DelayedFinishRunnable(int kind, BaseActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
