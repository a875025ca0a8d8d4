package com.seldara.viitor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Sets both texts of the VoiceHistoryListTable row with the given markId. Binds in order
 * recognizeText, translateText, markId.
 */
public final class VoiceHistoryListUpdateTextsStatement extends SharedSQLiteStatement {
    public VoiceHistoryListUpdateTextsStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "UPDATE VoiceHistoryListTable SET recognizeText = ?, translateText = ? WHERE markId = ?";
    }
}
