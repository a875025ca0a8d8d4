/*
 * Runnable that writes a new original and translated text pair into one voice list row, found by
 * record id, through the host's database; it does nothing when the database is absent.
 */
package com.seldara.viitor.adapter;

import com.seldara.viitor.ViitorDBMangager;

/**
 * Updates one row's original/translated text fields.
 */
public final class DeleteTranslateTask implements Runnable {
    public final TranslateAdapter host;
    public final String newText;
    public final String oldText;
    public final long recordId;

    public DeleteTranslateTask(TranslateAdapter host, long recordId, String originalText, String translatedText) {
        this.host = host;
        this.recordId = recordId;
        // The constructor's originalText goes to oldText and translatedText to newText, and run
        // passes them to updateLang in that order.
        this.oldText = originalText;
        this.newText = translatedText;
    }

    @Override
    public void run() {
        ViitorDBMangager.MessageDataBase db = host.utils.database;
        if (db != null) {
            ViitorDBMangager.VoiceListDao dao = db.getVoiceListDao();
            String originalText = this.oldText;
            String translatedText = this.newText;
            dao.updateLang(recordId, originalText, translatedText);
        }
    }
}
