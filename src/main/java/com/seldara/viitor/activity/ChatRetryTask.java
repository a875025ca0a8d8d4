/*
 * Runnable that, when run, clears the flag of one chat item by id through ChatActivity's adapter.
 */
package com.seldara.viitor.activity;

public final class ChatRetryTask implements Runnable {
    public final ChatActivity activity;
    public final long id;

    public ChatRetryTask(ChatActivity activity, long id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public final void run() {
        activity.adapter.setItemFlag(id, false);
    }
}
