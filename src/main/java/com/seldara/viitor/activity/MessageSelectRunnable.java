/*
 * Deferred action that sets the item flag for one message, by id, in the adapter of the
 * TranslateResultCallback's activity.
 */
package com.seldara.viitor.activity;

public final class MessageSelectRunnable implements Runnable {
    public final TranslateResultCallback owner;
    public final long messageId;
    public MessageSelectRunnable(TranslateResultCallback owner, long messageId) { this.owner = owner; this.messageId = messageId; }
    @Override public void run() { owner.activity.adapter.setItemFlag(messageId, true); }
}
