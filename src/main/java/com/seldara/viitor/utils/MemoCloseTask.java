/*
 * Handles a close click on a memo popup at most once. It logs the close with popup parameters for
 * the memo id, then runs the finishing runnable.
 */
package com.seldara.viitor.utils;

import com.seldara.viitor.activity.LiveVoiceTranscriptionActivity;

public final class MemoCloseTask implements Runnable {
    /**
     * A one-element array, so the flag can be shared by reference with other code holding the same
     * array.
     */
    public final boolean[] closed;
    public final int memoId;
    public final LiveVoiceTranscriptionActivity.MemoOwner owner;
    public final PromoDismissRunnable onFinish;

    public MemoCloseTask(boolean[] zArr, LiveVoiceTranscriptionActivity.MemoOwner memoOwner, int i, PromoDismissRunnable promoDismissRunnable) {
        this.closed = zArr;
        this.owner = memoOwner;
        this.memoId = i;
        this.onFinish = promoDismissRunnable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean[] zArr = this.closed;
        if (zArr[0]) {
            return;
        }
        // The flag is set before logging, so a repeated run returns early and never logs twice.
        zArr[0] = true;
        LiveVoiceTranscriptionActivity liveVoiceTranscriptionActivity = this.owner.outer;
        liveVoiceTranscriptionActivity.sendLogWithMap("memo_close_click", "Memo", LiveVoiceTranscriptionActivity.buildPopupParams(liveVoiceTranscriptionActivity, this.memoId));
        this.onFinish.run();
    }
}
