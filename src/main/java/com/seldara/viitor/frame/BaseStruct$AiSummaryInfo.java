package com.seldara.viitor.frame;

import androidx.annotation.Keep;

@Keep
public class BaseStruct$AiSummaryInfo {
    public long markId;
    public String taskId;
    public int status;
    public String aiSummaryResult;

    public BaseStruct$AiSummaryInfo(long markId, String taskId) {
        status = 0;
        aiSummaryResult = "";
        this.markId = markId;
        this.taskId = taskId;
    }

    public BaseStruct$AiSummaryInfo(long markId, String taskId, int status) {
        aiSummaryResult = "";
        this.markId = markId;
        this.taskId = taskId;
        this.status = status;
    }
}
