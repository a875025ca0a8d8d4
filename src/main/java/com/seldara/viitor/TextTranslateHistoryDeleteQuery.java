/*
 * Reusable shared statement removing every TextTranslateHistoryTable row with a given markId,
 * which the caller binds at position 1.
 */
package com.seldara.viitor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class TextTranslateHistoryDeleteQuery extends SharedSQLiteStatement {
    public TextTranslateHistoryDeleteQuery(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        return "delete from TextTranslateHistoryTable where markId = ?";
    }
}
