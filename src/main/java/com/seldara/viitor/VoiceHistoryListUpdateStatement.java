package com.seldara.viitor;

import room.RoomDatabase;
import room.SharedSQLiteStatement;

public final class VoiceHistoryListUpdateStatement extends SharedSQLiteStatement {
    @Override
    public final String b() {
        // Binds in order srcLang, dstLang, markId. Every row with that markId is updated.
        return "UPDATE VoiceHistoryListTable SET srcLang = ?, dstLang = ? WHERE markId = ?";
    }

    public VoiceHistoryListUpdateStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
