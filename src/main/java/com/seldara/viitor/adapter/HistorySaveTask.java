/*
 * Runnable that stores one transcript item in the dialogue history, opening a history session
 * first when the adapter has none. The adapter's lastSyncTs is the session marker: at zero, this
 * run stamps the current time, passes it to utils.startHistory and currentMarkId, logs a
 * save_new_history event and inserts a list row with this item's texts and the adapter's
 * languages. Every run then inserts a detail row under utils.currentMarkId, using the item's
 * visible flag as the row's boolean.
 */
package com.seldara.viitor.adapter;

import com.seldara.viitor.ViitorDBMangager;
import com.seldara.viitor.frame.ApiConfig;
import com.seldara.viitor.utils.RTVTUtils;

import java.util.HashMap;

public final class HistorySaveTask implements Runnable {

    public final TranscriptAdapter.TranscriptItem holder;
    public final long timestamp;
    public final long position;
    public final TranscriptAdapter adapter;

    public HistorySaveTask(TranscriptAdapter adapter, TranscriptAdapter.TranscriptItem holder, long timestamp, long position) {
        this.adapter = adapter;
        this.holder = holder;
        this.timestamp = timestamp;
        this.position = position;
    }

    @Override
    public final void run() {

        if (adapter.lastSyncTs==0) {
            adapter.utils.stopped.set(false);
            // Once this is nonzero, later tasks on the same adapter skip the session setup and
            // only add detail rows.
            adapter.lastSyncTs =System.currentTimeMillis();
            adapter.utils.startHistory(adapter.lastSyncTs);
            adapter.utils.currentMarkId.set(adapter.lastSyncTs);
            HashMap<String, Object> params = RTVTUtils.mapOf("markId", adapter.lastSyncTs,
                    "audioFrom", ApiConfig.DIALOGUE_TRANSLATE, "dealTempTranslate", false);
            adapter.utils.logAgent.sendLog("save_new_history", "History", params);

            ViitorDBMangager.DialogueListRow record = new ViitorDBMangager.DialogueListRow();
            record.markId = adapter.lastSyncTs;
            record.recognizeText = holder.srctext;
            record.translateText = holder.dsttext;
            record.srcLang = adapter.sourceLanguage;
            record.dstLang = adapter.targetLanguage;
            adapter.utils.database.getDialogueListDao().insert(record);
        }
        // Keyed by currentMarkId rather than lastSyncTs, so the row joins whichever session utils
        // currently holds.
        ViitorDBMangager.DialogueDetailRow dialogue = new ViitorDBMangager.DialogueDetailRow(adapter.utils.currentMarkId.get(),
                timestamp, position, holder.visible, holder.srctext, holder.dsttext);
        adapter.utils.database.getDialogueDetailDao().insert(dialogue);
    }
}
