package com.seldara.viitor.utils;

import com.seldara.viitor.activity.ResultCallback;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.JsonResponseListener;
import com.seldara.viitor.frame.SuccessListener;

import org.json.JSONObject;

/**
 * Once a retried page upload succeeds, submits the page's translation task (authToken and fileName
 * carry the source and target language) and reports the outcome to resultCallback.
 */
public final class ComicUploadCallback implements JsonResponseListener {
    public final RTVTUtils utils;
    public final BaseStruct.ComicTaskInfo taskInfo;
    public final ResultCallback resultCallback;
    public final String authToken;
    public final String fileName;

    public ComicUploadCallback(RTVTUtils utils, BaseStruct.ComicTaskInfo taskInfo, ResultCallback resultCallback, String authToken, String fileName) {
        this.utils = utils;
        this.taskInfo = taskInfo;
        this.resultCallback = resultCallback;
        this.authToken = authToken;
        this.fileName = fileName;
    }

    @Override // com.seldara.viitor.frame.JsonResponseListener
    public final void onError2(int code, String message) {
        // Only a 403 marks the task failed. Other failure codes leave its state as it was, but
        // every failure still reports false.
        if (code == 403) {
            taskInfo.comicTranslateState = BaseStruct.ComicTaskStatus.failed;
        }
        resultCallback.onFinished(false);
    }

    @Override // com.seldara.viitor.frame.JsonResponseListener
    public final void onSuccess(JSONObject jSONObject) {
        String uploadUrl;
        uploadUrl = taskInfo.uploadUrl;
        // resultCallback hears true only once the submission's success listener fires.
        utils.translateComicTask(uploadUrl, authToken, fileName, taskInfo, new SuccessListener() {
            @Override // com.seldara.viitor.frame.SuccessListener
            public final void onSuccess() {
                ResultCallback callback;
                callback = resultCallback;
                callback.onFinished(true);
            }
        });
    }
}
