package com.seldara.viitor.activity;

/** Posted after the panels got new heights: the input is sized once the source panel is laid out. */
public final class PanelRunnable implements Runnable {
    public final int kind;
    public final TextTranslateActivity activity;

    public PanelRunnable(int kind, TextTranslateActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.updateInputHeight();
    }
}
