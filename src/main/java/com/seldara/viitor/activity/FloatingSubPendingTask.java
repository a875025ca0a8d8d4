package com.seldara.viitor.activity;

/**
 * Mode 1: after the settings changed during a session, recording starts again on the same screen
 * with the new settings (the timer and rows stay).
 */
public final class FloatingSubPendingTask implements Runnable {
    public final FloatingSubActivity activity;
    public final int mode;

    public FloatingSubPendingTask(FloatingSubActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void run() {
        activity.startTranslateFlow();
    }
}
