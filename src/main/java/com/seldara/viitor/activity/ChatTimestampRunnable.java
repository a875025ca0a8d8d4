/*
 * Deferred task holding a chat activity and a timestamp; when run, it calls stopSession on the
 * activity's rtvtUtils with that timestamp.
 */
package com.seldara.viitor.activity;

public final class ChatTimestampRunnable implements Runnable {
    public final ChatActivity activity;
    public final long timestamp;

    public ChatTimestampRunnable(ChatActivity activity, long timestamp) {
        this.activity = activity;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        activity.rtvtUtils.stopSession(timestamp);
    }
}
