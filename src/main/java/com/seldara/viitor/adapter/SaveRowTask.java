/*
 * Runnable that stores a live transcription row through its owner, writes the returned id back
 * onto the same row object, and then appends the text with its timestamp to the owner's history.
 * Both steps run in that order on whichever thread runs the task.
 */
package com.seldara.viitor.adapter;

import com.seldara.viitor.frame.BaseStruct;

/**
 * 保存行并记录其 dbId，然后追加文本结果。
 */
public final class SaveRowTask implements Runnable {
    public final LiveTranscriptionAdapter owner;
    public final BaseStruct.LiveTranscriptionRow row;
    public final String text;
    public final long timestamp;

    public SaveRowTask(
            LiveTranscriptionAdapter owner,
            BaseStruct.LiveTranscriptionRow row,
            String text,
            long timestamp
    ) {
        this.owner = owner;
        this.row = row;
        this.text = text;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        row.dbId = owner.saveRow(row);
        owner.appendHistory(timestamp, text);
    }
}
