/*
 * Handles two home screen clicks: action 0 forwards to the menu button, and any other value opens
 * messages for a logged-in user. lastMessageTime works as a flag here: while it is zero a click
 * refreshes the page, stamps the time and requests messages; once positive, clicks open the
 * message list and clear the unread state.
 */
package com.seldara.viitor.activity;

import android.view.View;

public final class HomeClickListener2 implements View.OnClickListener {

    public final HomeNewActivity activity;

    public final int action;

    public HomeClickListener2(HomeNewActivity homeNewActivity, int i) {
        this.action = i;
        this.activity = homeNewActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                boolean z = HomeNewActivity.languageSwitched;
                this.activity.binding.menuButton.performClick();
                return;

            default:
                boolean z3 = HomeNewActivity.languageSwitched;
                HomeNewActivity homeNewActivity = this.activity;
                if (homeNewActivity.rtvtUtils.isLoggedIn()) {
                    if (homeNewActivity.lastMessageTime > 0) {
                        homeNewActivity.startActivityOf(MessageListActivity.class);
                        homeNewActivity.clearUnreadState();
                        return;
                    }
                    // The time is stamped before the request returns, so a second click already
                    // opens the list even if the fetch has not finished.
                    homeNewActivity.refreshPage();
                    homeNewActivity.lastMessageTime = System.currentTimeMillis();
                    homeNewActivity.rtvtUtils.requestMessages(new HomeNewCallback(homeNewActivity));
                    return;
                }
                return;
        }
    }
}
