/*
 * Wraps one object that is read two ways: as a ChatActivity in onError, which resets the session,
 * or as a List in d. A wrong type fails with ClassCastException at the cast.
 */
package com.seldara.viitor.activity;

import java.util.Collections;
import java.util.List;

import com.google.common.base.Preconditions;
import com.seldara.viitor.frame.ProgressCallback;

/** Used either as a language switch callback for ChatActivity or as a one-entry source over a list. */
public final class ChatSingleSource implements ProgressCallback {

    public final Object source;

    public ChatSingleSource(Object obj) {
        this.source = obj;
    }


    @Override
    public void onError(int code, String message) {
        ChatActivity chatActivity = (ChatActivity) source;
        int i = ChatActivity.DEFAULT_INDEX;
        chatActivity.resetSession();
    }


    @Override
    public void onSuccess() {
    }


    public int b(long position) {
        // Negative positions give 0 and all others give -1, so b(-5) is 0 and b(3) is -1.
        return position < 0 ? 0 : -1;
    }

    public long c(int index) {
        // Only index 0 is accepted; any other value throws IllegalArgumentException from
        // checkArgument.
        Preconditions.checkArgument(index == 0);
        return 0L;
    }


    public List d(long position) {
        // Non-negative positions return the wrapped list itself, and negative ones an empty
        // immutable list.
        return position >= 0 ? (List) source : Collections.emptyList();
    }


    public int e() {
        return 1;
    }
}
