/*
 * Shared statement replacing recognizeText for one id; callers bind the new text at position 1 and
 * the id at position 2.
 */
package com.seldara.viitor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class TranscriptionHistoryDetailUpdateQuery extends SharedSQLiteStatement {
    public TranscriptionHistoryDetailUpdateQuery(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        return "UPDATE TranscriptionHistoryDetailTable SET recognizeText = ? WHERE id = ?";
    }
}
