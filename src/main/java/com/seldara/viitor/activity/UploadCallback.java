/*
 * Handles the OkHttp reply to a feedback upload from ComicFeedbackActivity. A transport failure or
 * a non-successful status shows an error toast and reports a network error for "feedback". A
 * successful reply posts a TaskRunner to the UI thread.
 */
package com.seldara.viitor.activity;

import app.dispatch3.TaskRunner;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

public final class UploadCallback implements Callback {
    public final ComicFeedbackActivity activity;

    public UploadCallback(ComicFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        activity.runOnUiSafe();
        // Error code -1 is used for the message because a transport failure has no HTTP status.
        activity.rtvtUtils.showToast(activity.activity, activity.rtvtUtils.getErrorMessage(-1), true);

        activity.logAgentUtils.reportNetworkError(
            "feedback",
            "feedback",
            "https://api.service.example/service/feedback",
            999,
            "",
            e
        );
    }

    @Override
    public final void onResponse(Call call, Response response) {
        activity.runOnUiSafe();

        // isSuccessful is true only for codes 200–299; e.g. a 404 reply shows the -1 error message
        // followed by " 404".
        if (!response.isSuccessful()) {
            activity.rtvtUtils.showToast(activity.activity, activity.rtvtUtils.getErrorMessage(-1) + " " + response.code(), true);

            activity.logAgentUtils.reportNetworkError(
                "feedback",
                "feedback",
                "https://api.service.example/service/feedback",
                response.code(),
                "",
                null
            );
        } else {
            activity.runOnUiThread(new TaskRunner(4, this));
        }
        // The response is closed on both paths; its body is never read, and closing releases the
        // connection.
        response.close();
    }
}
