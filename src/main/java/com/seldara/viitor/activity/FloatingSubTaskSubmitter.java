/*
 * Runs the floating-subtitle summary submission behind the authorization flow. It starts AuthFlow
 * on the hosting BaseActivity with a SummaryAuthCallback. That callback carries the task id, the
 * sub-task id array and the source and target languages, so these values stay bound to this
 * request.
 */
package com.seldara.viitor.activity;

import app.sheets.AuthFlow;

import org.json.JSONArray;

public final class FloatingSubTaskSubmitter implements Runnable {
    public final FloatingSubActivity activity;
    public final long taskId;
    public final JSONArray taskIds;
    public final String srcLang;
    public final String dstLang;

    public FloatingSubTaskSubmitter(FloatingSubActivity activity, long taskId, JSONArray taskIds, String srcLang, String dstLang) {
        this.activity = activity;
        this.taskId = taskId;
        this.taskIds = taskIds;
        this.srcLang = srcLang;
        this.dstLang = dstLang;
    }

    @Override
    public final void run() {
        int index = FloatingSubActivity.DEFAULT_INDEX;
        FloatingSubActivity activity = this.activity;
        BaseActivity baseActivity = activity.activity;
        JSONArray taskIds = this.taskIds;
        String srcLang = this.srcLang;
        String dstLang = this.dstLang;
        long taskId = this.taskId;
        // The callback gets copies of the fields taken at run time, and the host's BaseActivity
        // serves as the flow's context.
        AuthFlow.start(baseActivity, new SummaryAuthCallback(activity, taskId, taskIds, srcLang, dstLang));
    }
}
