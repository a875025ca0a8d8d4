/*
 * Builds the `INSERT OR REPLACE` statement for `VoiceHistoryListTable` and binds one
 * `VoiceListRow` into its six parameters. Room's `EntityInsertionAdapter` calls `createQuery` to
 * prepare the statement and `bind` for each entity inserted.
 */
package com.seldara.viitor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class VoiceHistoryListInsertionAdapter extends EntityInsertionAdapter {
    @Override
    public final String createQuery() {
        // `nullif(?, 0)` stores NULL when id is 0, so SQLite can generate the id. `OR REPLACE`
        // removes any existing row that conflicts on a unique key before inserting.
        return "INSERT OR REPLACE INTO `VoiceHistoryListTable` (`id`,`markId`,`recognizeText`,`translateText`,`srcLang`,`dstLang`) VALUES (nullif(?, 0),?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        // The entity must be a `VoiceListRow`, or this cast throws.
        ViitorDBMangager.VoiceListRow voiceHistoryList = (ViitorDBMangager.VoiceListRow) obj;
        supportSQLiteStatement.bindLong(1, voiceHistoryList.id);
        supportSQLiteStatement.bindLong(2, voiceHistoryList.markId);
        // Each text field binds NULL when it is null; otherwise its string is bound. Indexes
        // follow the column order in the `INSERT`.
        String str = voiceHistoryList.recognizeText;
        if (str == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, str);
        }
        String str2 = voiceHistoryList.translateText;
        if (str2 == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, str2);
        }
        String str3 = voiceHistoryList.srcLang;
        if (str3 == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindString(5, str3);
        }
        String str4 = voiceHistoryList.dstLang;
        if (str4 == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindString(6, str4);
        }
    }

    public VoiceHistoryListInsertionAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
