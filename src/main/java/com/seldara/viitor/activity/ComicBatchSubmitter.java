/*
 * Reacts to a finished comic batch. Empty batches are ignored. Otherwise the batch's languages,
 * creation time and picture count go into a comic_translate_batch_submit log, and a ComicUiTask
 * carrying the stored timestamp is posted to the UI thread.
 */
package com.seldara.viitor.activity;

import java.util.HashMap;

import com.seldara.viitor.frame.ApiConfig;
import com.seldara.viitor.frame.BaseStruct;

/** Logs a submitted comic batch and updates the UI. */
public final class ComicBatchSubmitter {

    public final ComicActivity activity;
    /**
     * The map is reused for each submission and cleared before it is filled, so entries from an
     * earlier batch do not reach the log.
     */
    public final HashMap params;
    public final Long timestamp;

    public ComicBatchSubmitter(ComicActivity comicActivity, HashMap hashMap, Long timestamp) {
        this.activity = comicActivity;
        this.params = hashMap;
        this.timestamp = timestamp;
    }


    public final void submitBatch(BaseStruct.ComicTranslateInfo comicTranslateInfo) {
        int i = ComicActivity.DEFAULT_MODE;
        ComicActivity comicActivity = this.activity;
        comicActivity.runOnUiSafe();
        // With an empty task list only runOnUiSafe has run: no log is sent and no UI task is
        // posted.
        if (comicTranslateInfo.comicTaskList.size() == 0) {
            return;
        }
        comicActivity.rtvtUtils.gson.toJson(comicTranslateInfo);
        HashMap map = this.params;
        map.clear();
        map.put("srclang", comicTranslateInfo.srcLang);
        map.put("dstlang", comicTranslateInfo.dstLang);
        map.put("createTime", comicTranslateInfo.createTime);
        // pics is the number of tasks, so a batch of 3 pages logs pics=3.
        map.put("pics", Integer.valueOf(comicTranslateInfo.comicTaskList.size()));
        comicActivity.sendLogWithMap("comic_translate_batch_submit", ApiConfig.COMIC_TRANSLATE, map);
        comicActivity.runOnUiThread(new ComicUiTask(comicActivity, 1, this.timestamp));
    }
}
