/*
 * Handles two home-screen click targets, chosen by mode. Mode 0 shows the buy-VIP page for voice
 * translation from the homepage, but only when checkLogin returns true. Any other mode opens the
 * user info screen for a logged-in user and otherwise falls back to checkLogin.
 */
package com.seldara.viitor.activity;

import android.content.Intent;
import android.view.View;

import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.RTVTUtils;

public final class HomeClickListener implements View.OnClickListener {

    public final int mode;

    public final HomeNewActivity activity;

    public HomeClickListener(HomeNewActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        switch(mode) {
            case 0: {
                boolean flag = HomeNewActivity.languageSwitched;
                HomeNewActivity activity = this.activity;
                // The result of checkLogin is the only gate here. When it is false, this branch
                // does nothing more.
                if (activity.checkLogin()) {
                    RTVTUtils rtvtUtils = activity.rtvtUtils;
                    // The VIP page is shown on whatever activity RTVTUtils reports as on top,
                    // which need not be this home activity, and is passed an empty final argument.
                    rtvtUtils.showBuyVip(RTVTUtils.getTopActivity(), BaseStruct.BuyVipFrom.Homepage, BaseStruct.AudioFrom.VoiceTranslate, "");
                }
                break;
            }
            default: {
                boolean flag = HomeNewActivity.languageSwitched;
                HomeNewActivity activity = this.activity;
                // Unlike mode 0, this branch asks rtvtUtils.isLoggedIn directly. It calls
                // checkLogin only when the user is not logged in, and ignores its result.
                if (activity.rtvtUtils.isLoggedIn()) {
                    Intent userInfoIntent = new Intent(activity.currentActivity, UserinfoActivity.class);
                    activity.currentActivity.startActivity(userInfoIntent);
                } else {
                    activity.checkLogin();
                }
            }
        }
    }
}
