/*
 * Runnable that sets the chat adapter's flag to true for the item with messageId when it runs.
 */
package com.seldara.viitor.activity;

public final class ChatRefreshTask implements Runnable {
    public final ChatActivity activity;
    public final long messageId;

    public ChatRefreshTask(ChatActivity activity, long messageId) {
        this.activity = activity;
        this.messageId = messageId;
    }

    @Override
    public final void run() {
        activity.adapter.setItemFlag(messageId, true);
    }
}
