/*
 * Maps one FloatingDetailRow onto the six parameters of an INSERT OR REPLACE into
 * FloatingHistoryDetailTable; unlike the dialogue detail row it has no isleft column.
 */
package com.seldara.viitor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

// FloatingHistoryDetailTable 的插入适配器
public final class FloatingDetailInsertAdapter extends EntityInsertionAdapter {
    // 将实体字段按顺序绑定到插入语句的参数上
    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        ViitorDBMangager.FloatingDetailRow floatingDetailRow = (ViitorDBMangager.FloatingDetailRow) obj;
        // Through nullif an id of 0 becomes NULL so SQLite assigns a new id; a nonzero id is kept
        // and replaces any conflicting row.
        supportSQLiteStatement.bindLong(1, (long) floatingDetailRow.id);
        supportSQLiteStatement.bindLong(2, (long) floatingDetailRow.markId);
        supportSQLiteStatement.bindLong(3, (long) floatingDetailRow.streamId);
        supportSQLiteStatement.bindLong(4, (long) floatingDetailRow.itemTime);
        if (floatingDetailRow.recognizeText == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindString(5, floatingDetailRow.recognizeText);
        }
        if (floatingDetailRow.translateText == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindString(6, floatingDetailRow.translateText);
        }
    }

    public FloatingDetailInsertAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    /**
     * Bind indexes follow this column order, 1 id through 6 translateText, with the texts at 5 and
     * 6.
     */
    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `FloatingHistoryDetailTable` (`id`,`markId`,`streamId`,`itemTime`,`recognizeText`,`translateText`) VALUES (nullif(?, 0),?,?,?,?,?)";
    }
}
