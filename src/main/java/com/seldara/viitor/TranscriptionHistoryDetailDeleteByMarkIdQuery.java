/*
 * Shared reusable statement deleting every TranscriptionHistoryDetailTable row whose markId equals
 * the value bound at position 1.
 */
package com.seldara.viitor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class TranscriptionHistoryDetailDeleteByMarkIdQuery extends SharedSQLiteStatement {
    public TranscriptionHistoryDetailDeleteByMarkIdQuery(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        return "delete from TranscriptionHistoryDetailTable where markId = ?";
    }
}
