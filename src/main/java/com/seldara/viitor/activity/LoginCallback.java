/*
 * Handles login callbacks for NewLoginActivity: each outcome hides its loading indicator, and
 * onStart then routes the user on the UI thread.
 */
package com.seldara.viitor.activity;

import android.content.Intent;

import app.model.PlaybackCallback;

public final class LoginCallback implements PlaybackCallback {

    public LoginCallback(NewLoginActivity activity) {
        this.activity = activity;
    }

    public final NewLoginActivity activity;

    @Override
    public final void onStart() {
        NewLoginActivity a = activity;
        a.dismissLoading();

        a.runOnUiThread(() -> {
            String nickname = a.appContext.personInfo.getPersonInfo().nickname;
            // A null or empty nickname opens registration, started for a result under
            // DEFAULT_CODE; any other nickname goes home, passing firstCome.
            if (nickname == null || nickname.isEmpty()) {
                Intent intent = new Intent(a, RegisterAccountActivity.class);
                a.startActivityForResult(intent, NewLoginActivity.DEFAULT_CODE);
            } else {
                a.GoToHome(a.firstCome);
            }
        });
    }

    @Override
    public final void onText(String message) {
        activity.dismissLoading();
    }
}
