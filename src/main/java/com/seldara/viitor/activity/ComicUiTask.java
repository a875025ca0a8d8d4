package com.seldara.viitor.activity;

import android.content.Intent;

/**
 * UI step after a comic batch has been uploaded and submitted (kind 1, the only one): the page
 * count is refreshed and the batch's result page opens, keyed by the batch timestamp.
 */
public final class ComicUiTask implements Runnable {
    public final ComicActivity activity;
    public final int kind;
    public final Long saveId;

    public ComicUiTask(ComicActivity activity, int kind, Long saveId) {
        this.activity = activity;
        this.kind = kind;
        this.saveId = saveId;
    }

    @Override
    public final void run() {
        ComicActivity activity = this.activity;
        activity.rtvtUtils.refreshComicState();
        Intent intent = new Intent(activity.currentActivity, ComicShowResultActivity.class);
        intent.putExtra("saveId", saveId.longValue());
        activity.startActivity(intent);
    }
}
