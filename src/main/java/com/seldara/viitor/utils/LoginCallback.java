package com.seldara.viitor.utils;

import android.app.Activity;

import com.seldara.viitor.frame.MapCallback;

import java.util.AbstractMap;

/** Login result handler: on success continues with the welcome gate step while the
 * activity is still alive, on error shows the error code and message. */
public final class LoginCallback implements MapCallback {
    public final DialogUtils owner;
    public final Activity activity;

    public LoginCallback(DialogUtils owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void onData(AbstractMap result) {
        // A finishing or destroyed activity cannot show a dialog, so the result is dropped.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        WelcomeGateOptInCallback optInCallback =
                new WelcomeGateOptInCallback(this, result);
        DialogUtils.showWelcomeGate(activity, optInCallback);
    }

    @Override
    public final void onError(int errorCode, String errorMsg) {
        // Shown as "code-message". For example, 401 and "expired" give "401-expired". No finishing
        // check is made on this path.
        owner.rtvtUtils.showMessage(activity, errorCode + "-" + errorMsg, true);
    }
}
