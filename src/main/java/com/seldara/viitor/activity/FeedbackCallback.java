/*
 * Handles the OkHttp result of the feedback post for FeedbackActivity, and both paths call
 * runOnUiSafe first. A failure or a non-2xx status shows the error message for -1 and reports a
 * network error. A 2xx status runs onSubmitted on the UI thread.
 */
package com.seldara.viitor.activity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class FeedbackCallback implements Callback {
    public final FeedbackActivity activity;

    public FeedbackCallback(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        FeedbackActivity activity = this.activity;
        activity.runOnUiSafe();
        activity.rtvtUtils.showToast(activity.dialogActivity, activity.rtvtUtils.getErrorMessage(-1), true);
        // A transport failure has no HTTP status, so the report uses 999 and passes the exception.
        activity.logAgentUtils.reportNetworkError("feedback", "feedback", "https://app-api.example/service/feedback", 999, "", e);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        FeedbackActivity activity = this.activity;
        activity.runOnUiSafe();
        if (response.isSuccessful()) {
            activity.runOnUiThread(activity::onSubmitted);
        } else {
            // The status is appended after a space, so a 500 reply shows the error message
            // followed by " 500".
            activity.rtvtUtils.showToast(activity.dialogActivity, activity.rtvtUtils.getErrorMessage(-1) + " " + response.code(), true);
            activity.logAgentUtils.reportNetworkError("feedback", "feedback", "https://app-api.example/service/feedback", response.code(), "", null);
        }
        // Closed on every path so the connection is released. The body is never read.
        response.close();
    }
}
