/*
 * Deferred action that marks one message, by its fixed id, as playing in the adapter of the
 * AudioSendCallback's activity.
 */
package com.seldara.viitor.activity;

public final class MessageLoadRunnable implements Runnable {
    public final AudioSendCallback owner;
    public final long messageId;
    public MessageLoadRunnable(AudioSendCallback owner, long messageId) { this.owner = owner; this.messageId = messageId; }
    @Override public void run() { owner.activity.adapter.setPlayTts(messageId, true); }
}
