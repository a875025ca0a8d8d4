package com.seldara.viitor.utils;

import com.seldara.viitor.activity.ComicShowResultActivity$ResultCallback;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.JsonResponseListener;
import com.seldara.viitor.frame.SuccessListener;

import org.json.JSONObject;

/**
 * Once the JSON request succeeds, uploads the image to the task's upload URL and reports the
 * outcome to resultCallback.
 */
public final class ComicUploadCallback implements JsonResponseListener {
    public final RTVTUtils utils;
    public final BaseStruct.ComicTaskInfo taskInfo;
    public final ComicShowResultActivity$ResultCallback resultCallback;
    public final String authToken;
    public final String fileName;

    public ComicUploadCallback(RTVTUtils utils, BaseStruct.ComicTaskInfo taskInfo, ComicShowResultActivity$ResultCallback resultCallback, String authToken, String fileName) {
        this.utils = utils;
        this.taskInfo = taskInfo;
        this.resultCallback = resultCallback;
        this.authToken = authToken;
        this.fileName = fileName;
    }

    @Override // com.seldara.viitor.frame.JsonResponseListener
    public final void onFailure(int code, String message) {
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
        // resultCallback hears true only once the upload's success listener fires.
        utils.uploadComicImage(uploadUrl, authToken, fileName, taskInfo, new SuccessListener() {
            @Override // com.seldara.viitor.frame.SuccessListener
            public final void onSuccess() {
                ComicShowResultActivity$ResultCallback callback;
                callback = resultCallback;
                callback.onFinished(true);
            }
        });
    }
}
