/*
 * Shared statement, compiled once and reused, deleting TranscriptionHistoryDetailTable rows whose
 * id equals the value bound at position 1.
 */
package com.seldara.viitor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class TranscriptionHistoryDetailDeleteByIdQuery extends SharedSQLiteStatement {
    public TranscriptionHistoryDetailDeleteByIdQuery(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM TranscriptionHistoryDetailTable WHERE id = ?";
    }
}
