/*
 * Handles the OkHttp result of sending a log request. A network failure or a non-2xx response is
 * retried through LogAgentUtils.retryRequest with the attempt count raised by one. Once attempt 2
 * fails, it hands off to a task on the logger's executor instead: NetworkCheckTask after a network
 * failure and UiCallbackTask after an unsuccessful response.
 */
package com.seldara.viitor.utils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import app.tasks.NetworkCheckTask;
import app.tasks.UiCallbackTask;

public final class LogRetryCallback implements Callback {

    public final LogAgentUtils logger;
    /**
     * Passed unchanged into every retry, so each retry carries the time of the first attempt.
     */
    public final long startTime;
    public final String requestTag;
    public final int attempt;
    public final Request request;

    public LogRetryCallback(int attempt, long timestamp, Request request, LogAgentUtils logger, String tag) {
        this.logger = logger;
        this.startTime = timestamp;
        this.requestTag = tag;
        this.attempt = attempt;
        this.request = request;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        e.getMessage();
        String requestTag = this.requestTag;

        int attempt = this.attempt;
        // Retry until two retries have been made, then hand off.
        if (attempt < 2) {
            Request r1 = this.request;
            // Example: attempt 1 fails and retries as attempt 2; when attempt 2 fails, the else
            // branch runs.
            LogAgentUtils.retryRequest(attempt + 1, this.startTime, r1, this.logger, requestTag);
        } else {

            LogAgentUtils logger = this.logger;


            NetworkCheckTask checkTask = new NetworkCheckTask(this, 5, requestTag);
            logger.executor.execute(checkTask);
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // Only unsuccessful responses are handled; a successful one is only closed.
        if (response.isSuccessful()) {
            // A successful response is only closed here, and the block below is skipped.
            response.close();
        }
        if (!response.isSuccessful()) {
            LogAgentUtils logger = this.logger;

            try {
                // Reading the body as a string consumes it. An IOException while reading is
                // ignored, so the retry decision still runs.
                String string = response.body().string();
            } catch (IOException e) {
            }

            Request pendingRequest = this.request;
            String url = pendingRequest.url().toString();
            String requestTag = this.requestTag;


            int attempt = this.attempt;
            // Applies the same limit as onFailure, so both failure kinds get the same number of
            // retries.
            if (attempt < 2) {

                int next = attempt + 1;
                long startTime = this.startTime;
                Request request = this.request;
                LogAgentUtils.retryRequest(next, startTime, request, this.logger, requestTag);
            } else {
                UiCallbackTask task = new UiCallbackTask(this, 4, requestTag);
                logger.executor.execute(task);
            }
        }
    }
}
