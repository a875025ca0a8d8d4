/*
 * Runs one history search and posts its result to the UI thread. List items whose title, text or
 * translation contain the query are collected by timestamp. Timestamps from a database query for
 * the chosen audio source are then added. The matching items, in their original order, go to
 * HistorySearchResultTask with the same requestId.
 */
package com.seldara.viitor.activity;

import android.text.TextUtils;


import com.seldara.viitor.adapter.HistoryAdapter;
import com.seldara.viitor.frame.AudioRecordItem;
import com.seldara.viitor.frame.BaseStruct;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

public final class HistorySearchTask implements Runnable {
    public final HistorySearchActivity activity;
    public final String query;
    public final int requestId;
    public final ArrayList items;
    public final BaseStruct.AudioFrom audioFrom;

    public HistorySearchTask(HistorySearchActivity activity, String query, ArrayList items, BaseStruct.AudioFrom audioFrom, int requestId) {
        this.activity = activity;
        this.query = query;
        this.items = items;
        this.audioFrom = audioFrom;
        this.requestId = requestId;
    }

    @Override
    public final void run() {
        int i = HistorySearchActivity.ZERO;
        // Timestamps serve as record keys. The set keeps each one once even when several fields or
        // both passes match.
        HashSet<Long> matchedTimestamps = new HashSet<>();
        String normalizedQuery = query.toLowerCase(Locale.ROOT);
        for (AudioRecordItem item : (ArrayList<AudioRecordItem>) items) {
            // Null entries are skipped here and in the final filter.
            if (item == null) {
                continue;
            }
            long timestamp = item.timestamp;
            if (!HistorySearchActivity.containsIgnoreCase(HistoryAdapter.getRecordTitle(activity, timestamp), normalizedQuery)
                    && !HistorySearchActivity.containsIgnoreCase(item.text, normalizedQuery)
                    && !HistorySearchActivity.containsIgnoreCase(item.translation, normalizedQuery)) {
                continue;
            }
            matchedTimestamps.add(timestamp);
        }
        // Escape LIKE wildcards so the query is matched literally
        String likePattern = "%" + query.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_") + "%";
        // For the query 50%_a the pattern is %50\%\_a%. Backslashes are doubled first, because
        // doing it later would also double the ones inserted for % and _.
        ArrayList dbMatches;
        if (activity.rtvtUtils.database != null && !TextUtils.isEmpty(likePattern)) {
            // Audio sources other than these four get no database matches, so only the in-memory
            // pass counts for them.
            switch (audioFrom) {
                case VoiceTranslate:
                    dbMatches = activity.rtvtUtils.database.getVoiceDetailDao().queryByRecognizeText(likePattern);
                    break;
                case DialogueTranslate:
                    dbMatches = activity.rtvtUtils.database.getDialogueDetailDao().queryByRecognizeText(likePattern);
                    break;
                case LiveVoiceTranscription:
                    dbMatches = activity.rtvtUtils.database.getTranscriptionDetailDao().queryByRecognizeText(likePattern);
                    break;
                case FloatSub:
                    dbMatches = activity.rtvtUtils.database.getFloatingDetailDao().queryByRecognizeText(likePattern);
                    break;
                default:
                    dbMatches = new ArrayList<>();
                    break;
            }
        } else {
            dbMatches = new ArrayList<>();
        }
        // Database hits can only add timestamps. The filter below keeps only items from the passed
        // list, so a hit with no matching item is dropped.
        matchedTimestamps.addAll(dbMatches);
        ArrayList<AudioRecordItem> finalMatches = new ArrayList<>();
        for (AudioRecordItem item : (ArrayList<AudioRecordItem>) items) {
            if (item != null && matchedTimestamps.contains(item.timestamp)) {
                finalMatches.add(item);
            }
        }
        activity.runOnUiThread(new HistorySearchResultTask(activity, requestId, query, finalMatches));
    }
}
