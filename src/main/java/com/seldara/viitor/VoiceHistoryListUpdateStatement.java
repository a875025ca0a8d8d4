/*
 * Shared Room statement that sets `srcLang` and `dstLang` on every list row with a given markId.
 * Callers bind parameters 1 to 3 in that order.
 */
package com.seldara.viitor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class VoiceHistoryListUpdateStatement extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "UPDATE VoiceHistoryListTable SET srcLang = ?, dstLang = ? WHERE markId = ?";
    }

    public VoiceHistoryListUpdateStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
