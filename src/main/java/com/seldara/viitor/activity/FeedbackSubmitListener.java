/*
 * Click handler for the feedback screen, where action 0 closes it and any other action checks and
 * sends the form. Sending needs both the chosen function and the issue to be non-empty. The email
 * may be left blank, but a badly formed one is rejected. The report is then turned into JSON and
 * posted to the feedback service with a callback tied to the activity.
 */
package com.seldara.viitor.activity;

import android.text.TextUtils;
import android.view.View;

import com.seldara.viitor.R;

import app.core.AppState;
import databinding.FeedbackBinding;

import org.json.JSONObject;

public final class FeedbackSubmitListener implements View.OnClickListener {
    public final int action;
    public final FeedbackActivity activity;

    public FeedbackSubmitListener(final FeedbackActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        switch (this.action) {
            case 0: {
                this.activity.finish();
                break;
            }
            default: {
                // this is the feedback submission button
                if (this.activity.function.isEmpty() || this.activity.issue.isEmpty()) {
                    this.activity.util.showToast(activity.dialogContext, activity.getString(R.string.fill_problem_and_function));

                } else {
                    final String email = (((FeedbackBinding) this.activity.binding).emailEdit.getText()).toString();
                    final String description = (((FeedbackBinding) this.activity.binding).contentEdit.getText()).toString();

                    // Only a non-empty email is checked, and break leaves the switch before
                    // loading is shown or anything is posted.
                    if (!TextUtils.isEmpty(email) && !AppState.isValidEmail(email)) {
                        this.activity.util.showToast(activity.dialogContext, activity.getString(R.string.email_error));
                        break;
                    }

                    final FeedbackActivity.FeedbackReport item = new FeedbackActivity.FeedbackReport(this.activity, description, email);

                    // JSONObject(Object) fills the body from the report's public getters.
                    final JSONObject content = new JSONObject(item);
                    content.toString();

                    // Loading starts only after every check has passed, right before the request
                    // goes out.
                    this.activity.showLoading();
                    this.activity.util.postJson("https://app.example/service/viitorfeedback", content, new FeedbackActivity.FeedbackCallback(this.activity));
                }
            }
        }
    }
}
