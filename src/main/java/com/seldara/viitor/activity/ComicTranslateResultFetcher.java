/*
 * Polls the server for translation results of one comic task. The sub-task ids are fetched from
 * RTVTUtils for taskId. With none left, refresh polling stops. Otherwise a JSON body holding
 * "taskIds" plus the common parameters is posted, and the response goes through
 * ComicResultCallback into a SaveCallback bound to the activity and taskId. A finishing or
 * destroyed activity also stops polling.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.utils.ComicResultCallback;
import com.seldara.viitor.utils.RTVTUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ComicTranslateResultFetcher implements Runnable {
    public final ComicShowResultActivity activity;
    public final long taskId;

    public ComicTranslateResultFetcher(ComicShowResultActivity activity, long taskId) {
        this.activity = activity;
        this.taskId = taskId;
    }

    @Override
    public final void run() {
        int mode = ComicShowResultActivity.DEFAULT_MODE;
        ComicShowResultActivity activity = this.activity;
        if (!activity.isFinishing()) {
            if (!activity.isDestroyed()) {
                RTVTUtils rtvtUtils = activity.rtvtUtils;
                long taskId = this.taskId;
                JSONArray array = rtvtUtils.getComicTaskIds(taskId);
                // An empty id array means there is nothing left to query, so this ends the refresh
                // cycle instead of sending an empty request.
                if (array.length() == 0) {
                    activity.stopRefresh();
                    return;
                }
                RTVTUtils utils = activity.rtvtUtils;
                SaveCallback callback = new SaveCallback(activity, taskId);
                utils.getClass();
                JSONObject jsonTaskIds = null;
                // A JSONException is swallowed here, so the request below still goes out with the
                // object as far as it was built.
                try {
                    jsonTaskIds = new JSONObject();
                    jsonTaskIds.put("taskIds", array);
                    utils.addCommonParams(jsonTaskIds);
                } catch (JSONException ignored) {
                }
                utils.postRequest(utils.httpClient, "https://app-cn.service.example/service/account/translate_manga_result",
                        jsonTaskIds, new ComicResultCallback(utils, callback, taskId), 0);
                return;
            }
        }
        // Reached only when the activity is finishing or destroyed, so polling stops without a
        // request.
        activity.stopRefresh();
    }
}
