/*
 * Receives the outcome of a chat language switch. Success only calls runOnUiSafe, while failure
 * also clears the running flag, stops translation, queues a UI task and shows an error toast.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.frame.ProgressCallback;
import app.callbacks.TaskRunnable;

/** Handles the result of a language switch in ChatActivity. */
public final class ChatLanguageSwitchListener implements ProgressCallback {

    public final ChatActivity activity;

    public ChatLanguageSwitchListener(ChatActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onError(int code, String message) {
        ChatActivity chatActivity = activity;
        chatActivity.runOnUiSafe();
        chatActivity.running.set(false);
        chatActivity.rtvtUtils.stopTranslate();
        chatActivity.runOnUiThread(new TaskRunnable(2, this));
        // The toast joins the code and the message, so code 3 with "timeout" shows "switch lang
        // error:3-timeout".
        chatActivity.rtvtUtils.showToast(chatActivity.activity, "switch lang error:" + code + "-" + message, true);
    }


    @Override
    public final void onSuccess() {
        activity.runOnUiSafe();
    }
}
