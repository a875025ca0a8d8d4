/*
 * Error callback that, on failure, posts a task carrying errMsg and this callback to the
 * HomeNewActivity's UI thread; errCode is not passed on.
 */
package com.seldara.viitor.activity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.seldara.viitor.frame.ErrorJsonCallback;

public final class LoginErrorCallback implements ErrorJsonCallback {
    public final HomeNewActivity activity;
    public final BottomSheetDialog dialog;

    public LoginErrorCallback(HomeNewActivity activity, BottomSheetDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onFailure(int errCode, String errMsg) {
        activity.runOnUiThread(new com.facebook.appevents.gps.ara.a_2(3, errMsg,
                this));
    }
}
