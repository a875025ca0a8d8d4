package com.seldara.viitor.utils;

import com.seldara.viitor.ViitorDBMangager;
import com.seldara.viitor.adapter.HistoryAdapter2;
import com.seldara.viitor.frame.BaseStruct;

import java.util.ArrayList;

/**
 * Loads home's recent records off the main thread: the five newest speech records of all sources
 * (voice, dialogue, live transcription, floating subtitles), newest first. ListReplaceTask puts
 * them into owner.recordList on the main thread and tells home.
 */
public final class RecordListHolder implements Runnable {
    public final RTVTUtils owner;

    public RecordListHolder(RTVTUtils owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ViitorDBMangager.MessageDataBase db = owner.database;
        ArrayList<HistoryAdapter2.HistoryItem> items = new ArrayList<>();
        if (db != null) {
            for (ViitorDBMangager.VoiceListRow row : db.getVoiceListDao().getAll()) {
                add(items, row.markId, BaseStruct.AudioFrom.VoiceTranslate);
            }
            for (ViitorDBMangager.DialogueListRow row : db.getDialogueListDao().getLatest()) {
                add(items, row.markId, BaseStruct.AudioFrom.DialogueTranslate);
            }
            for (ViitorDBMangager.TranscriptionListRow row : db.getTranscriptionListDao().getAll()) {
                add(items, row.markId, BaseStruct.AudioFrom.LiveVoiceTranscription);
            }
            for (ViitorDBMangager.FloatingListRow row : db.getFloatingListDao().getLatest()) {
                add(items, row.markId, BaseStruct.AudioFrom.FloatSub);
            }
            // markId is the record's start time in milliseconds.
            items.sort((a, b) -> Long.compare(b.timestamp, a.timestamp));
        }
        ArrayList<HistoryAdapter2.HistoryItem> latest = new ArrayList<>(items.subList(0, Math.min(5, items.size())));
        owner.mainHandler.post(new ListReplaceTask(this, latest, db != null));
    }

    private static void add(ArrayList<HistoryAdapter2.HistoryItem> items, long markId, BaseStruct.AudioFrom source) {
        HistoryAdapter2.HistoryItem item = new HistoryAdapter2.HistoryItem();
        item.timestamp = markId;
        item.source = source;
        items.add(item);
    }
}
