package com.seldara.viitor.utils;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.File;

import app.dispatch3.MultiTaskRunnable;

/**
 * One client per load. Callbacks act only while loadToken equals WebViewHelper.loadGeneration, so
 * starting a newer load silences every older client.
 */
public final class WebPageLoadClient extends WebViewClient {
    public final int loadToken;
    public final File cacheFile;
    public final SummaryContext host;

    public WebPageLoadClient(int loadToken, File cacheFile, SummaryContext host) {
        this.loadToken = loadToken;
        this.cacheFile = cacheFile;
        this.host = host;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        if (this.loadToken != WebViewHelper.loadGeneration.get()) return;
        // Defers the follow-up onto the view's message queue instead of running it inside the
        // callback.
        // Any case past MultiTaskRunnable's first three prints the page into cacheFile.
        view.post(new MultiTaskRunnable(view, this.cacheFile, this.host, 3));
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        int gen = WebViewHelper.loadGeneration.get();
        if (this.loadToken != gen) return;
        String message = "WebView load failed: " + description;
        SummaryContext host = this.host;
        // 995 is the code the print path reports its failures with as well.
        Runnable errorTask = () -> host.callback.onError(995, message);
        // The error is reported on the activity's UI thread.
        host.activity.runOnUiThread(errorTask);
    }
}
