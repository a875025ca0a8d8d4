package com.seldara.viitor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Statement text that sets recognizeText on every row with the given itemTime, whatever its
 * markId. Argument 1 is the text and argument 2 is the itemTime.
 */
public final class TranscriptionHistoryDetailUpdateByItemTimeQuery extends SharedSQLiteStatement {
    public TranscriptionHistoryDetailUpdateByItemTimeQuery(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        return "UPDATE TranscriptionHistoryDetailTable SET recognizeText = ? WHERE itemTime = ?";
    }
}
