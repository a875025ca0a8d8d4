package com.seldara.viitor.activity;

import com.seldara.viitor.frame.JsonResponseListener;

import org.json.JSONObject;

public final class HomeSuccessCallback implements JsonResponseListener {
    public final HomeNewActivity activity;

    public HomeSuccessCallback(HomeNewActivity homeNewActivity) {
        this.activity = homeNewActivity;
    }

    @Override
    public final void onSuccess(JSONObject jSONObject) {
        HomeNewActivity homeNewActivity = this.activity;
        // User info is refreshed after a successful reply only while a user is logged in.
        if (homeNewActivity.rtvtUtils.isLoggedIn()) {
            boolean z = HomeNewActivity.languageSwitched;
            homeNewActivity.refreshUserInfo();
        }
    }
}
