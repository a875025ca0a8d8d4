/*
 * Finishes the Google login activity only when the result is non-null, carries an Intent, and has
 * code -1, which is Activity.RESULT_OK. A cancelled result, or one without data, leaves the screen
 * open.
 */
package com.seldara.viitor.activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.util.Objects;

// Closes the login screen once the launched activity returns RESULT_OK with data.
public final class ResultFinishListener implements ActivityResultCallback<ActivityResult> {
    public final LoginGoogleActivity activity;

    public ResultFinishListener(LoginGoogleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult activityResult) {
        Objects.toString(activityResult);
        if (activityResult != null && activityResult.getData() != null && activityResult.getResultCode() == -1) {
            activity.finish();
        }
    }
}
