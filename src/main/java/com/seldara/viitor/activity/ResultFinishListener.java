package com.seldara.viitor.activity;

import java.util.Objects;

// Closes the login screen once the launched activity returns RESULT_OK with data.
public final class ResultFinishListener implements j.b_2 {
    public final LoginGoogleActivity activity;

    public ResultFinishListener(LoginGoogleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object result) {
        j.a_2 activityResult = (j.a_2) result;
        Objects.toString(activityResult);
        // -1 equals Activity.RESULT_OK; a null result, null data or any other code leaves the
        // screen open.
        if (activityResult != null && activityResult.b != null && activityResult.a == -1) {
            activity.finish();
        }
    }
}
