/*
 * Runnable that writes edited text into a stored transcription detail record and then sends a
 * translate_edit_save log with the ids, the item time and the original and edited lengths. It uses
 * the database and the log agent held by the owner's utils.
 */
package com.seldara.viitor.adapter;

import com.seldara.viitor.ViitorDBMangager;
import com.seldara.viitor.frame.ApiConfig;
import com.seldara.viitor.utils.RTVTUtils;

/**
 * 保存编辑后的译文并上报 translate_edit_save 日志。
 */
public final class TranslateEditLogTask implements Runnable {
    public final LiveTranscriptionAdapter owner;
    public final long dbId;
    public final String text;
    public final long markId;
    public final long itemTime;
    public final int originalLength;
    public final int editedLength;

    public TranslateEditLogTask(
            LiveTranscriptionAdapter owner,
            long dbId,
            String text,
            long markId,
            long itemTime,
            int originalLength,
            int editedLength
    ) {
        this.owner = owner;
        this.dbId = dbId;
        this.text = text;
        this.markId = markId;
        this.itemTime = itemTime;
        this.originalLength = originalLength;
        this.editedLength = editedLength;
    }

    @Override
    public final void run() {
        ViitorDBMangager.MessageDataBase db = owner.utils.database;
        // Nothing is written or logged without a database or with a non-positive id, such as the
        // default 0 of a row whose id was never set.
        if (db == null || dbId <= 0L) {
            return;
        }
        // The update runs before the log, so if updateText throws, no log is sent.
        db.getTranscriptionDetailDao()
                .updateText(dbId, text);

        // mapOf takes keys and values alternately; audioFrom repeats the constant passed as the
        // second argument, and type is always "list".
        owner.utils.logAgent.sendLog(
                "translate_edit_save",
                ApiConfig.LIVE_VOICE_TRANSCRIPTION,
                RTVTUtils.mapOf(
                        "markId", markId,
                        "dbId", dbId,
                        "itemTime", itemTime,
                        "originalLength", originalLength,
                        "editedLength", editedLength,
                        "audioFrom", ApiConfig.LIVE_VOICE_TRANSCRIPTION,
                        "type", "list"
                )
        );
    }
}
