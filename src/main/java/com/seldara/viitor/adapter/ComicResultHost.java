package com.seldara.viitor.adapter;

import com.seldara.viitor.activity.ComicShowResultActivity;

/**
 * The result page as seen by its two adapters: thumbnail clicks move its pager, and a failed page
 * retries through its RTVTUtils.
 */
public final class ComicResultHost {
    public final ComicShowResultActivity activity;

    public ComicResultHost(ComicShowResultActivity activity) {
        this.activity = activity;
    }
}
