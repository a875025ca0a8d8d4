/*
 * Turns a TextTranslateRow into one insert-or-replace row of TextTranslateHistoryTable.
 * createQuery supplies the statement, and bind fills its nine placeholders for each row.
 */
package com.seldara.viitor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class TextTranslateHistoryInsertAdapter extends EntityInsertionAdapter {
    public TextTranslateHistoryInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) stores NULL instead of an id of 0, so unsaved rows do not all use key 0. OR
        // REPLACE overwrites an existing row with a conflicting key.
        return "INSERT OR REPLACE INTO `TextTranslateHistoryTable` (`id`,`markId`,`createTime`,`srcLang`,`dstLang`,`srcLangName`,`dstLangName`,`sourceText`,`translateText`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, Object o) {
        ViitorDBMangager.TextTranslateRow value = (ViitorDBMangager.TextTranslateRow) o;
        // Bind positions follow the column list: 1 id, 2 markId, 3 createTime, 4 srcLang, 5
        // dstLang, 6 srcLangName, 7 dstLangName, 8 sourceText, 9 translateText.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.markId);
        stmt.bindLong(3, value.createTime);
        // The six string fields are nullable, and each binds NULL when unset; the three longs are
        // bound as they are.
        if (value.srcLang == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.srcLang);
        }
        if (value.dstLang == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, value.dstLang);
        }
        if (value.srcLangName == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, value.srcLangName);
        }
        if (value.dstLangName == null) {
            stmt.bindNull(7);
        } else {
            stmt.bindString(7, value.dstLangName);
        }
        if (value.sourceText == null) {
            stmt.bindNull(8);
        } else {
            stmt.bindString(8, value.sourceText);
        }
        if (value.translateText == null) {
            stmt.bindNull(9);
        } else {
            stmt.bindString(9, value.translateText);
        }
    }
}
