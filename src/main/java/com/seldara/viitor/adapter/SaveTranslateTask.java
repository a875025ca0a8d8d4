/*
 * Runnable whose whole body depends on the host's database: with none, it returns before touching
 * the database or the host's JSON list. The JSON entry and the voice detail row are written for
 * every call that gets past that check, whatever saveToDb and recordId are.
 */
package com.seldara.viitor.adapter;

import com.seldara.viitor.ViitorDBMangager;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.RTVTUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores one translation: inserts or updates the dialogue row, appends the result
 * to the host's JSON list and inserts a voice detail row.
 */
public final class SaveTranslateTask implements Runnable {
    public final TranslateAdapter host;
    public final BaseStruct.TranslateEntity translateText;
    public final String originalPath;
    public final String translatedPath;
    public final String timeText;
    public final long startTime;
    public final long endTime;
    public final long recordId;
    public final boolean saveToDb;

    public SaveTranslateTask(TranslateAdapter host, boolean saveToDb, long recordId, BaseStruct.TranslateEntity textPair,
                             String originalPath, String translatedPath,
                             String timeText, long startTime, long endTime) {
        this.host = host;
        this.saveToDb = saveToDb;
        this.recordId = recordId;
        this.translateText = textPair;
        this.originalPath = originalPath;
        this.translatedPath = translatedPath;
        this.timeText = timeText;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public void run() {
        RTVTUtils utils = host.utils;
        // Returning here also skips the JSON append, so the summary list only gains lines that
        // were stored.
        if (utils.database == null) {
            return;
        }
        BaseStruct.TranslateText textPair = translateText;
        if (saveToDb) {
            ViitorDBMangager.VoiceListRow entity = new ViitorDBMangager.VoiceListRow();
            long markId = recordId;
            entity.markId = markId;
            entity.recognizeText = textPair.srctext;
            entity.translateText = textPair.dsttext;
            entity.srcLang = host.getSrcLang();
            entity.dstLang = host.getDstLang();
            utils.database.getVoiceListDao().insert(entity);
        } else if (recordId > 0L) {
            // Both path strings must be non-null on this branch; the update runs when at least one
            // of them is non-empty, and it writes both.
            if (!originalPath.isEmpty() || !translatedPath.isEmpty()) {
                utils.database.getVoiceListDao().updateLang(recordId, originalPath, translatedPath);
            }
        }
        {
            JSONArray jsonArray = host.aiSummaryArray;
            String timeText = this.timeText;
            JSONObject child = new TranslateResultJson();
            // A JSONException is ignored, so the object is still appended, possibly missing a
            // field.
            try {
                child.put("time", timeText);
                // Only the translated text goes into the summary list, under the key
                // recognitionResult, next to the time text.
                child.put("recognitionResult", textPair.dsttext);
            } catch (JSONException ignored) {
            }
            jsonArray.put(child);
        }
        ViitorDBMangager.VoiceDetailRow detail = new ViitorDBMangager.VoiceDetailRow();
        long markId = recordId;
        detail.markId = markId;
        // The start time is stored as the detail's stream id and the end time as its item time;
        // markId ties the detail to its voice list row.
        detail.streamId = startTime;
        detail.itemTime = endTime;
        detail.recognizeText = textPair.srctext;
        detail.translateText = textPair.dsttext;
        utils.database.getVoiceDetailDao().insert(detail);
    }
}
