/*
 * Supplies Room's shared statement that deletes every TranscriptionHistoryListTable row with a
 * given markId, which TranscriptionListDaoImpl reuses in deleteByMarkId.
 */
package com.seldara.viitor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class TranscriptionListDeleteQuery extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "delete from TranscriptionHistoryListTable where markId = ?";
    }

    public TranscriptionListDeleteQuery(RoomDatabase database) {
        super(database);
    }
}
