/*
 * Runnable that updates one chat record, then hands a follow-up ChatUiTask with mode 2 and the
 * stored callback to the UI thread.
 */
package com.seldara.viitor.activity;

import tasks.ChatUiTask;

public final class ChatSwitchTask implements Runnable {
    public final ChatActivity activity;
    public final long messageId;
    public final ChatLanguageSwitchListener callback;

    public ChatSwitchTask(ChatActivity activity, long messageId, ChatLanguageSwitchListener callback) {
        this.activity = activity;
        this.messageId = messageId;
        this.callback = callback;
    }

    @Override
    public final void run() {
        int ignored = ChatActivity.ZERO;
        activity.rtvtUtils.updateChatRecord(messageId);
        // The record update runs on whatever thread runs this task. Only the follow-up task is
        // posted to the UI thread.
        Runnable task = new ChatUiTask(activity, 2, callback);
        activity.runOnUiThread(task);
    }
}
