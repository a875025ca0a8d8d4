/*
 * Handles the HTTP response for one comic page download. On success the body bytes are saved
 * through utils.saveComicImage under taskId and the page's picName. A non-null file marks taskInfo
 * succeeded and records the file's path. The outcome goes to resultCallback.onFinished: false from
 * onError or from an IOException in the read-and-save block, true otherwise.
 */
package com.seldara.viitor.utils;

import com.seldara.viitor.activity.ResultCallback;
import com.seldara.viitor.frame.BaseStruct;

import java.io.File;
import java.io.IOException;

public final class ComicDownloadCallback implements com.seldara.viitor.frame.ResultCallback {
    public final RTVTUtils utils;
    public final ResultCallback resultCallback;
    public final long taskId;
    public final BaseStruct.ComicTaskInfo taskInfo;

    public ComicDownloadCallback(RTVTUtils utils, ResultCallback resultCallback, long taskId, BaseStruct.ComicTaskInfo taskInfo) {
        this.utils = utils;
        this.resultCallback = resultCallback;
        this.taskId = taskId;
        this.taskInfo = taskInfo;
    }

    @Override // com.seldara.viitor.frame.ResultCallback
    public final void onResult(okhttp3.Response downloadResponse) {
        File file;
        BaseStruct.ComicTaskInfo comicTaskInfo;
        ResultCallback callback;
        comicTaskInfo = taskInfo;
        if (downloadResponse.isSuccessful()) {
            try {
                // bytes() reads the whole body into memory. A null file from saving leaves the
                // task state unchanged but still reports true.
                byte[] bytes = downloadResponse.body().bytes();
                RTVTUtils rTVTUtils = this.utils;
                long id = this.taskId;
                String picName = comicTaskInfo.picName;
                file = rTVTUtils.saveComicImage(id, bytes, picName);
                if (file != null) {
                    comicTaskInfo.comicTranslateState = BaseStruct.ComicTaskStatus.succeeded;
                    comicTaskInfo.picSaveName = file.getAbsolutePath();
                }
            } catch (IOException e) {
                // An IOException logs the HTTP code and the exception message, then reports false
                // and returns, so the true call below is skipped.
                this.utils.logAgent.sendLog("downloadComicResult_error", "comic", downloadResponse.code(), String.valueOf(e.getMessage()));
                resultCallback.onFinished(false);
                return;
            }
        } else {
            // A failed response is logged with its message and code but still reports true. Only
            // onError and an I/O error while saving report false.
            this.utils.logAgent.sendLog("downloadComicResult_error", "comic", downloadResponse.code(), downloadResponse.message());
        }
        callback = resultCallback;
        callback.onFinished(true);
    }

    @Override // com.seldara.viitor.frame.ResultCallback
    public final void onError() {
        resultCallback.onFinished(false);
    }
}
