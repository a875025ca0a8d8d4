/*
 * Binds a VoiceDetailRow into an INSERT OR REPLACE statement on VoiceHistoryDetailTable for Room's
 * EntityInsertionAdapter, which compiles the SQL from createQuery and calls bind for each entity
 * before executing it. The id placeholder passes through nullif(?, 0), so a row whose id is 0 is
 * written with a NULL id. A conflict on a key replaces the stored row instead of failing.
 */
package com.seldara.viitor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class VoiceHistoryDetailInsertionAdapter extends EntityInsertionAdapter {
    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `VoiceHistoryDetailTable` (`id`,`markId`,`streamId`,`itemTime`,`recognizeText`,`translateText`) VALUES (nullif(?, 0),?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object value) {
        // Any value that is not a VoiceDetailRow throws ClassCastException here.
        ViitorDBMangager.VoiceDetailRow row = (ViitorDBMangager.VoiceDetailRow) value;
        // Binding order is id, markId, streamId, itemTime, recognizeText and translateText. Null
        // strings are bound as NULL.
        statement.bindLong(1, row.id);
        statement.bindLong(2, row.markId);
        statement.bindLong(3, row.streamId);
        statement.bindLong(4, row.itemTime);
        String str = row.recognizeText;
        if (str == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, str);
        }
        String str2 = row.translateText;
        if (str2 == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, str2);
        }
    }

    public VoiceHistoryDetailInsertionAdapter(RoomDatabase database) {
        super(database);
    }
}
