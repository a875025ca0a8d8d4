/*
 * Handles the response that reports comic translation results. It only acts when the code is 0 and
 * the comic is still in the utils translation map. In that case it matches each succeeded item by
 * taskId to a stored task, records the translated image URL and downloads each matched image. Each
 * download saves its bytes through utils and marks the task succeeded or download_error. A
 * CountDownLatch sized to the number of matched tasks is counted down once per download outcome
 * and handed, with the save callback, to a TaskRunnable run in the background. Errors from the
 * request itself are only logged.
 */
package com.seldara.viitor.utils;

import com.seldara.viitor.activity.SaveCallback;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.JsonResponseListener;
import com.seldara.viitor.frame.ResultCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import okhttp3.Response;
import org.json.JSONArray;
import org.json.JSONObject;
import app.sheets.TaskRunnable;

@SuppressWarnings({"ConstantConditions"})
public final class ComicResultCallback implements JsonResponseListener {

    public final RTVTUtils utils;
    public final SaveCallback listener;
    public final long comicId;

    public ComicResultCallback(
        RTVTUtils utils,
        SaveCallback listener,
        long comicId) {
        this.utils = utils;
        this.listener = listener;
        this.comicId = comicId;
    }

    @Override
    public void onSuccess(JSONObject resp) {
        // A missing code field defaults to -1, so that response is treated as a failure and
        // nothing is downloaded.
        int code = resp.optInt("code", -1);
        RTVTUtils r = utils;
        // The raw response is logged before the code is checked, so failed responses are recorded
        // too.
        r.logAgent.recordEventObject("getComicResult", "comic", resp, code);
        SaveCallback callback = listener;
        if (code != 0) {
            return;
        }

        BaseStruct.ComicTranslateInfo info = r.comicTranslateMap.get(comicId);
        if (info == null) {
            return;
        }

        JSONArray array = resp.optJSONArray("data");
        ArrayList<BaseStruct.ComicTaskInfo> taskList = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            String itemStatus = item.optString("status");
            // Items in any other status are skipped, so those tasks keep their earlier state and
            // URL.
            if (!itemStatus.equals(BaseStruct.ComicTaskStatus.succeeded.getValue())) {
                continue;
            }

            String taskId = item.optString("taskId");
            item.optString("message");
            String downloadUrl = item.optString("translatedImageUrl");
            // Only the first task with a matching taskId is updated; a taskId with no stored task
            // adds nothing to the list.
            for (BaseStruct.ComicTaskInfo task : info.comicTaskList) {
                if (task.taskId.equals(taskId)) {
                    task.downLoadUrl = downloadUrl;
                    taskList.add(task);
                    break;
                }
            }
        }

        // The latch starts at the number of matched tasks; with zero matches it is already open
        // when handed to the background runnable.
        final CountDownLatch o = new CountDownLatch(taskList.size());
        for (BaseStruct.ComicTaskInfo task : taskList) {
            r.downloadFile(task.downLoadUrl, new ResultCallback() {
                @Override
                public void onError() {
                    task.comicTranslateState = BaseStruct.ComicTaskStatus.download_error;
                    o.countDown();
                }

                @Override
                public void onResult(Response dlResp) {
                    boolean success = dlResp.isSuccessful();
                    if (success) {
                        try {
                            byte[] temp = dlResp.body().bytes();
                            File downloadFile = utils.saveComicImage(info.saveId, temp, task.picName);
                            // If the save returns null the state is left as it was, but the latch
                            // is still counted down below.
                            if (downloadFile != null) {
                                task.comicTranslateState = BaseStruct.ComicTaskStatus.succeeded;
                                task.picSaveName = downloadFile.getAbsolutePath();
                            }
                        } catch (IOException e) {
                            task.comicTranslateState = BaseStruct.ComicTaskStatus.download_error;
                            utils.logAgent.sendLog("downloadComicResult_error", "comic", dlResp.code(), e.getMessage());
                        }
                    } else {
                        task.comicTranslateState = BaseStruct.ComicTaskStatus.download_error;
                        utils.logAgent.sendLog("downloadComicResult_error", "comic", dlResp.code(), dlResp.message());
                    }

                    // Counting down after both branches keeps one count per task, whichever
                    // outcome occurred.
                    o.countDown();
                }
            });
        }

        // The latch, the value 6 and the save callback go to a TaskRunnable in the background, so
        // this method returns without waiting for the downloads.
        r.runInBackground(new TaskRunnable(o, 6, callback));
    }

    @Override
    public void onError2(int code, String e) {
        utils.logAgent.sendLog("getComicResult", "comic", code, e);
    }
}
