package com.seldara.viitor.utils;

import android.app.Activity;

import com.seldara.viitor.activity.LiveVoiceTranscriptionActivity;

/**
 * "Try it" in the memo promo: opens the memo app's store page, then closes the promo. The array
 * is shared with the close button's task, so only the first of the two acts.
 */
public final class MemoExperienceClickRunnable implements Runnable {
    public final boolean[] closed;
    public final LiveVoiceTranscriptionActivity.MemoOwner owner;
    public final int styleIndex;
    public final Activity activity;
    public final PromoDismissRunnable onFinish;

    public MemoExperienceClickRunnable(boolean[] closed, LiveVoiceTranscriptionActivity.MemoOwner owner, int styleIndex,
                                       Activity activity, PromoDismissRunnable onFinish) {
        this.closed = closed;
        this.owner = owner;
        this.styleIndex = styleIndex;
        this.activity = activity;
        this.onFinish = onFinish;
    }

    @Override
    public final void run() {
        if (closed[0]) {
            return;
        }
        closed[0] = true;
        LiveVoiceTranscriptionActivity liveActivity = owner.outer;
        liveActivity.sendLogWithMap("memo_experience_click", "Memo", LiveVoiceTranscriptionActivity.buildPopupParams(liveActivity, styleIndex));
        AppMarketUtils.openStore(activity, "com.viitor.memo");
        onFinish.run();
    }
}
