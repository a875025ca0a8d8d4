/*
 * Shared statement, compiled once and reused, deleting every FloatingHistoryListTable row with the
 * markId bound at position 1.
 */
package com.seldara.viitor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class FloatingHistoryListDeleteQuery extends SharedSQLiteStatement {
    public FloatingHistoryListDeleteQuery(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        return "delete from FloatingHistoryListTable where markId = ?";
    }
}
