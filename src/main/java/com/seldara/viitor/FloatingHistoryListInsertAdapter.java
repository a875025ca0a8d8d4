package com.seldara.viitor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Binds a TranscriptionListRow into FloatingHistoryListTable. Positions 1 to 6 follow the column
 * list in b().
 */
public final class FloatingHistoryListInsertAdapter extends EntityInsertionAdapter {
    public FloatingHistoryListInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String b() {
        // nullif turns an id of 0 into NULL, so such rows are inserted new instead of replacing
        // the row with id 0. An existing nonzero id is replaced whole.
        return "INSERT OR REPLACE INTO `FloatingHistoryListTable` (`id`,`markId`,`recognizeText`,`translateText`,`srcLang`,`dstLang`) VALUES (nullif(?, 0),?,?,?,?,?)";
    }

    @Override
    public final void d(SupportSQLiteStatement stmt, Object o) {
        ViitorDBMangager.TranscriptionListRow value = (ViitorDBMangager.TranscriptionListRow) o;
        stmt.C(1, value.id);
        stmt.C(2, value.markId);
        if (value.recognizeText == null) {
            stmt.a0(3);
        } else {
            stmt.b(3, value.recognizeText);
        }
        if (value.translateText == null) {
            stmt.a0(4);
        } else {
            stmt.b(4, value.translateText);
        }
        if (value.srcLang == null) {
            stmt.a0(5);
        } else {
            stmt.b(5, value.srcLang);
        }
        if (value.dstLang == null) {
            stmt.a0(6);
        } else {
            stmt.b(6, value.dstLang);
        }
    }
}
