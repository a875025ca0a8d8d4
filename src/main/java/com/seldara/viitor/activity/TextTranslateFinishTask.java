package com.seldara.viitor.activity;

/** Hands the outcome of one text translation request to the page on the UI thread. */
public final class TextTranslateFinishTask implements Runnable {
    public final TextTranslateCallback callback;
    public final boolean success;
    public final String source;
    public final String result;
    public final String error;

    public TextTranslateFinishTask(TextTranslateCallback callback, boolean success, String source, String result, String error) {
        this.callback = callback;
        this.success = success;
        this.source = source;
        this.result = result;
        this.error = error;
    }

    @Override
    public final void run() {
        TextTranslateActivity.onTranslateFinished(callback.activity, success, source, result, error);
    }
}
