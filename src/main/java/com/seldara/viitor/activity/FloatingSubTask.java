/*
 * Defers the start of screen translation on the floating subtitle activity until runWhenResumed
 * fires. One Runnable class fills two roles, selected by mode.
 */
package com.seldara.viitor.activity;

/** Mode 0 schedules mode 1 through runWhenResumed; other modes start the translation. */
public final class FloatingSubTask implements Runnable {

    public final int mode;
    public final FloatingSubActivity activity;

    public FloatingSubTask(FloatingSubActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        FloatingSubActivity floatingSubActivity = this.activity;
        switch (mode) {
            case 0:
                int i = FloatingSubActivity.DEFAULT_INDEX;
                floatingSubActivity.getClass();
                // A fresh instance with mode 1 is handed over, so the deferred run takes the
                // default branch instead of scheduling itself again.
                floatingSubActivity.runWhenResumed(new FloatingSubTask(floatingSubActivity, 1));
                break;
            default:
                FloatingSubActivity.startScreenTranslate(floatingSubActivity);
                break;
        }
    }
}
