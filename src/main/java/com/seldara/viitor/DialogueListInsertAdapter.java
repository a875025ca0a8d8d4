/*
 * Maps one DialogueListRow onto the six parameters of an INSERT OR REPLACE into
 * DialogueHistoryListTable; Room's EntityInsertionAdapter compiles createQuery and calls bind once
 * per row.
 */
package com.seldara.viitor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

// DialogueHistoryListTable 的插入适配器
public final class DialogueListInsertAdapter extends EntityInsertionAdapter {
    // 将实体字段按顺序绑定到插入语句的参数上
    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        ViitorDBMangager.DialogueListRow row = (ViitorDBMangager.DialogueListRow) obj;
        // An id of 0 turns into NULL through nullif, letting SQLite assign a new id; a nonzero id
        // is stored as given and replaces any conflicting row.
        supportSQLiteStatement.bindLong(1, (long) row.id);
        supportSQLiteStatement.bindLong(2, (long) row.markId);
        if (row.recognizeText == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, row.recognizeText);
        }
        if (row.translateText == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, row.translateText);
        }
        if (row.srcLang == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindString(5, row.srcLang);
        }
        if (row.dstLang == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindString(6, row.dstLang);
        }
    }

    public DialogueListInsertAdapter(RoomDatabase database) {
        super(database);
    }

    /**
     * Bind indexes follow this column order: 1 id, 2 markId, 3 and 4 the texts, 5 srcLang, 6
     * dstLang.
     */
    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `DialogueHistoryListTable` (`id`,`markId`,`recognizeText`,`translateText`,`srcLang`,`dstLang`) VALUES (nullif(?, 0),?,?,?,?,?)";
    }
}
