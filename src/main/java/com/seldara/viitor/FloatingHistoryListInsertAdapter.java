/*
 * Room calls createQuery to build the statement, then bind once per row before executing it. A
 * bound id of 0 becomes NULL, and a row whose key already exists is replaced.
 */
package com.seldara.viitor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Binds a FloatingListRow into FloatingHistoryListTable. Positions 1 to 6 follow the column
 * list in b().
 */
public final class FloatingHistoryListInsertAdapter extends EntityInsertionAdapter {
    public FloatingHistoryListInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // nullif turns an id of 0 into NULL, so an unsaved row does not insert the literal key 0.
        // OR REPLACE overwrites any existing row that conflicts on a unique key.
        return "INSERT OR REPLACE INTO `FloatingHistoryListTable` (`id`,`markId`,`recognizeText`,`translateText`,`srcLang`,`dstLang`) VALUES (nullif(?, 0),?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, Object o) {
        ViitorDBMangager.FloatingListRow value = (ViitorDBMangager.FloatingListRow) o;
        // id and markId are primitive longs bound directly; the four string fields are nullable
        // and bound as NULL when absent.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.markId);
        if (value.recognizeText == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.recognizeText);
        }
        if (value.translateText == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.translateText);
        }
        if (value.srcLang == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, value.srcLang);
        }
        if (value.dstLang == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, value.dstLang);
        }
    }
}
