/*
 * Shared reusable statement deleting all FloatingHistoryDetailTable rows with one markId; the
 * caller binds that markId at position 1.
 */
package com.seldara.viitor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class FloatingHistoryDetailDeleteQuery extends SharedSQLiteStatement {
    public FloatingHistoryDetailDeleteQuery(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "delete from FloatingHistoryDetailTable where markId = ?";
    }
}
