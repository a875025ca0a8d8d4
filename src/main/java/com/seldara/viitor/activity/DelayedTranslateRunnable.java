package com.seldara.viitor.activity;

/** The end of the 500 ms input debounce: translates the current input. */
public final class DelayedTranslateRunnable implements Runnable {
    public final int kind;
    public final TextTranslateActivity activity;

    public DelayedTranslateRunnable(int kind, TextTranslateActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.translate();
    }
}
