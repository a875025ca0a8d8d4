/*
 * Receives a measured content height for a WebView and cancels the pending hide runnable. Unless
 * cancelled is set, it then lays the view out at that height and posts delayedRunnable to run 500
 * ms later.
 */
package com.seldara.viitor.utils;

import android.webkit.WebView;

import app.tasks.DispatchTask;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.IntConsumer;

public final class AudioRecorderHolder implements IntConsumer {
    public final Runnable hideRunnable;
    public final AtomicBoolean cancelled;
    public final WebView webView;
    public final DispatchTask delayedRunnable;

    public AudioRecorderHolder(Runnable hideRunnable, AtomicBoolean cancelled, WebView webView, DispatchTask task) {
        this.hideRunnable = hideRunnable;
        this.cancelled = cancelled;
        this.webView = webView;
        this.delayedRunnable = task;
    }

    @Override // java.util.function.IntConsumer
    public final void accept(int contentHeight) {
        // The hide runnable is removed even when cancelled is set, so a late height result still
        // keeps it from firing.
        WebViewHelper.mainHandler.removeCallbacks(this.hideRunnable);
        if (this.cancelled.get()) {
            return;
        }
        WebView view = this.webView;
        WebViewHelper.layoutWebView(view, contentHeight);
        int height = view.getLayoutParams().height;
        int contentHeight2 = view.getContentHeight();
        float scale = view.getScale();
        view.postDelayed(this.delayedRunnable, 500L);
    }
}
