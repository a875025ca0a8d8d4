/*
 * Intercepts back presses on the chat screen and hands each one to the activity's handleExit
 * instead of the default back behaviour.
 */
package com.seldara.viitor.activity;

import androidx.activity.OnBackPressedCallback;

/** Stops the translation on back. */
public final class ChatBackPressCallback extends OnBackPressedCallback {

    public final ChatActivity activity;

    public ChatBackPressCallback(ChatActivity activity) {
        // Passing true makes the callback enabled from construction, so it takes back presses as
        // soon as it is registered.
        super(true);
        this.activity = activity;
    }


    @Override
    public final void handleOnBackPressed() {
        int i = ChatActivity.DEFAULT_INDEX;
        activity.handleExit();
    }
}
