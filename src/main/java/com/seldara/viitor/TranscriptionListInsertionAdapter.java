package com.seldara.viitor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class TranscriptionListInsertionAdapter extends EntityInsertionAdapter {
    @Override
    public final String createQuery() {
        // nullif stores an id of 0 as NULL, so a row with id 0 is written without an explicit
        // id. A row that conflicts on a key is replaced.
        return "INSERT OR REPLACE INTO `TranscriptionHistoryListTable` (`id`,`markId`,`recognizeText`,`srcLang`) VALUES (nullif(?, 0),?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object value) {
        ViitorDBMangager.TranscriptionListRow row = (ViitorDBMangager.TranscriptionListRow) value;
        // A null text is bound as NULL.
        statement.bindLong(1, row.id);
        statement.bindLong(2, row.markId);
        String str = row.recognizeText;
        if (str == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, str);
        }
        String str2 = row.srcLang;
        if (str2 == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, str2);
        }
    }

    public TranscriptionListInsertionAdapter(RoomDatabase database) {
        super(database);
    }
}
