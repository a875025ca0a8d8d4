/*
 * Holds three final references, RTVTUtils, an activity and a SummaryPdfSaver, so they can be
 * passed as one value; it has no behaviour.
 */
package com.seldara.viitor.utils;

import com.seldara.viitor.activity.BaseActivity;

public final class SummaryContext {
    public final BaseActivity activity;
    public final SummaryPdfSaver callback;
    public final RTVTUtils utils;

    public SummaryContext(RTVTUtils utils, BaseActivity activity, SummaryPdfSaver summaryPdfSaver) {
        this.utils = utils;
        this.activity = activity;
        this.callback = summaryPdfSaver;
    }
}
