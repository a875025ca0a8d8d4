/*
 * Runnable that stores one transcript item in the dialogue history, starting a history session
 * first when the adapter's lastSyncTs is zero. That first run stamps the current time as the mark
 * id, hands it to utils.startHistory and currentMarkId, logs save_new_history and inserts a list
 * row with the item's texts and the adapter's languages. Each run then inserts a detail row under
 * utils.currentMarkId with the given timestamp, position and isSaved flag. The caller supplies
 * isSaved rather than it being read from the item.
 */
package com.seldara.viitor.adapter;

import com.seldara.viitor.ViitorDBMangager;
import com.seldara.viitor.frame.ApiConfig;
import com.seldara.viitor.utils.RTVTUtils;

import java.util.HashMap;

public final class TranslationSaveTask implements Runnable {
    public final TranscriptAdapter.TranscriptItem text;
    public final long timestamp;
    public final long position;
    public final boolean isSaved;
    public final TranscriptAdapter adapter;

    public TranslationSaveTask(TranscriptAdapter adapter, TranscriptAdapter.TranscriptItem text, long timestamp, long position, boolean isSaved) {
        this.adapter = adapter;
        this.text = text;
        this.timestamp = timestamp;
        this.position = position;
        this.isSaved = isSaved;
    }

    @Override
    public final void run() {
        if (adapter.lastSyncTs==0) {
            adapter.utils.stopped.set(false);
            // Once nonzero, lastSyncTs stops later tasks on this adapter from opening another
            // session.
            adapter.lastSyncTs =System.currentTimeMillis();
            adapter.utils.startHistory(adapter.lastSyncTs);
            adapter.utils.currentMarkId.set(adapter.lastSyncTs);
            HashMap<String, Object> params = RTVTUtils.mapOf("markId", adapter.lastSyncTs,
                    "audioFrom", ApiConfig.DIALOGUE_TRANSLATE, "dealTempTranslate", false);
            adapter.utils.logAgent.sendLog("save_new_history", "History", params);

            ViitorDBMangager.DialogueListRow record = new ViitorDBMangager.DialogueListRow();
            record.markId = adapter.lastSyncTs;
            record.recognizeText = text.srctext;
            record.translateText = text.dsttext;
            record.srcLang = adapter.sourceLanguage;
            record.dstLang = adapter.targetLanguage;

            adapter.utils.database.getDialogueListDao().insert(record);

        }
        // Uses currentMarkId rather than lastSyncTs, so the row is filed under the session utils
        // holds as current.
        ViitorDBMangager.DialogueDetailRow dialogue = new ViitorDBMangager.DialogueDetailRow(adapter.utils.currentMarkId.get(),
                timestamp, position, isSaved, text.srctext, text.dsttext);
        adapter.utils.database.getDialogueDetailDao().insert(dialogue);

    }
}
