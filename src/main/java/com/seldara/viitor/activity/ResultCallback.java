/*
 * Passes a finished result for one saved comic translation back to ComicShowResultActivity: it
 * calls runOnUiSafe, then posts a ComicListRefresher carrying the success flag and saveId to the
 * UI thread.
 */
package com.seldara.viitor.activity;

public final class ResultCallback {
    public final ComicShowResultActivity activity;
    public final long saveId;

    public ResultCallback(ComicShowResultActivity activity, long saveId) {
        this.activity = activity;
        this.saveId = saveId;
    }

    public final void onFinished(boolean succeeded) {
        activity.runOnUiSafe();
        activity.runOnUiThread(new ComicListRefresher(this, succeeded, saveId));
    }
}
