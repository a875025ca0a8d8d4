package com.seldara.viitor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Binds a TextTranslateRow into TextTranslateHistoryTable. Positions 1 to 9 follow the column list
 * in b().
 */
public final class TextTranslateHistoryInsertAdapter extends EntityInsertionAdapter {
    public TextTranslateHistoryInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String b() {
        // nullif maps an id of 0 to NULL, so such rows are inserted new. A matching nonzero id
        // replaces the stored row, createTime included.
        return "INSERT OR REPLACE INTO `TextTranslateHistoryTable` (`id`,`markId`,`createTime`,`srcLang`,`dstLang`,`srcLangName`,`dstLangName`,`sourceText`,`translateText`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void d(SupportSQLiteStatement stmt, Object o) {
        ViitorDBMangager.TextTranslateRow value = (ViitorDBMangager.TextTranslateRow) o;
        stmt.C(1, value.id);
        stmt.C(2, value.markId);
        // id, markId and createTime are bound as plain longs with no null case. Only the six text
        // fields can be null.
        stmt.C(3, value.createTime);
        if (value.srcLang == null) {
            stmt.a0(4);
        } else {
            stmt.b(4, value.srcLang);
        }
        if (value.dstLang == null) {
            stmt.a0(5);
        } else {
            stmt.b(5, value.dstLang);
        }
        if (value.srcLangName == null) {
            stmt.a0(6);
        } else {
            stmt.b(6, value.srcLangName);
        }
        if (value.dstLangName == null) {
            stmt.a0(7);
        } else {
            stmt.b(7, value.dstLangName);
        }
        if (value.sourceText == null) {
            stmt.a0(8);
        } else {
            stmt.b(8, value.sourceText);
        }
        if (value.translateText == null) {
            stmt.a0(9);
        } else {
            stmt.b(9, value.translateText);
        }
    }
}
