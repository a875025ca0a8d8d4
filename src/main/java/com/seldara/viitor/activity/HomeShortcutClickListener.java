/*
 * Click listener for three home shortcuts, keyed by kind, each gated on checkLogin. Kind 0 opens
 * WebChatActivity and logs a referer event. Kind 1 shows the floating-subtitle configuration
 * panel. Any other kind only runs the login check.
 */
package com.seldara.viitor.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

public final class HomeShortcutClickListener implements View.OnClickListener {
    public final int kind;
    public final HomeNewActivity activity;

    public HomeShortcutClickListener(HomeNewActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                boolean z = HomeNewActivity.languageSwitched;
                HomeNewActivity activity = this.activity;
                // The chat screen opens and the event is logged only when checkLogin returns true.
                if (activity.checkLogin()) {
                    Context context = activity.currentActivity;
                    context.startActivity(new Intent(context, WebChatActivity.class));
                    activity.logWithTag("referer_show", "VivitalkPromotion");
                }
                return;
            }
            case 1: {
                boolean z = HomeNewActivity.languageSwitched;
                HomeNewActivity activity = this.activity;
                if (activity.checkLogin()) {
                    // The controller is created once and kept on the activity, so later clicks
                    // reuse it along with its HomeFloatSubCallback.
                    if (activity.floatingConfigController == null) {
                        activity.floatingConfigController = new FloatingConfigController(activity, new HomeFloatSubCallback(activity));
                    }
                    activity.floatingConfigController.show(true, false);
                }
                return;
            }
            default: {
                boolean z = HomeNewActivity.languageSwitched;
                // Only checkLogin runs here. Its result does not open anything.
                this.activity.checkLogin();
            }
        }
    }
}
