/*
 * Broadcast receiver for two foreground actions: readiness minimizes the screen-translate
 * activity, and failure, only while capturing, stops capture, clears running, refreshes the action
 * button and shows a message.
 */
package com.seldara.viitor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.seldara.viitor.R;

public final class ScreenTranslateReceiver extends BroadcastReceiver {
    public final ScreenTranslateActivity activity;

    public ScreenTranslateReceiver(ScreenTranslateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Null intents or actions are ignored, as is any action other than the two checked below.
        if (intent != null && intent.getAction() != null) {
            if ("com.seldara.viitor.action.SCREEN_TRANSLATE_FOREGROUND_READY".equals(intent.getAction())) {
                activity.minimizeToBackground();
            } else if ("com.seldara.viitor.action.SCREEN_TRANSLATE_FOREGROUND_FAILED".equals(intent.getAction())) {
                intent.getStringExtra("foreground_error");
                // A failure arriving when capture is not active changes nothing.
                if (activity.capturing) {
                    activity.stopScreenCapture();
                    activity.running = false;
                    activity.updateActionButtonText();
                    activity.showMessage(activity.getString(R.string.too_much_messages));
                }
            }
        }
    }
}
