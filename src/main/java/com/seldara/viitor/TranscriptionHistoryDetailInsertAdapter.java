/*
 * Writes a TranscriptionDetailRow as an insert-or-replace row of TranscriptionHistoryDetailTable,
 * with nullif turning an id of 0 into NULL.
 */
package com.seldara.viitor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class TranscriptionHistoryDetailInsertAdapter extends EntityInsertionAdapter {
    public TranscriptionHistoryDetailInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `TranscriptionHistoryDetailTable` (`id`,`markId`,`streamId`,`itemTime`,`recognizeText`,`taskId`) VALUES (nullif(?, 0),?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, Object o) {
        ViitorDBMangager.TranscriptionDetailRow value = (ViitorDBMangager.TranscriptionDetailRow) o;
        // Positions follow the column list: 1 id, 2 markId, 3 streamId, 4 itemTime, 5
        // recognizeText, 6 taskId. Only recognizeText can be bound as NULL.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.markId);
        stmt.bindLong(3, value.streamId);
        stmt.bindLong(4, value.itemTime);
        if (value.recognizeText == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, value.recognizeText);
        }
        stmt.bindLong(6, value.taskId);
    }
}
