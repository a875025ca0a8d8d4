/*
 * Runnable that hands one search's matches to HistorySearchActivity.showResults, on the thread
 * that runs it. It does so only while the request is still current and the activity is alive.
 */
package com.seldara.viitor.activity;

import java.util.ArrayList;

public final class HistorySearchResultTask implements Runnable {
    public final ArrayList items;
    public final HistorySearchActivity activity;
    public final int requestId;
    public final String query;

    public HistorySearchResultTask(HistorySearchActivity activity, int requestId, String query, ArrayList items) {
        this.activity = activity;
        this.requestId = requestId;
        this.query = query;
        this.items = items;
    }

    @Override
    public final void run() {
        // Results of an outdated search are dropped
        if (requestId != activity.destroyCount) {
            return;
        }
        // Both states are checked so views of an activity being torn down are not touched.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.showResults(query, items);
        } else {
            return;
        }
    }
}
