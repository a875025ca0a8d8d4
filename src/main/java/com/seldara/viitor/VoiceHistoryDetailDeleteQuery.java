/*
 * Room's shared, reusable delete statement that removes every VoiceHistoryDetailTable row whose
 * markId equals its one bound argument.
 */
package com.seldara.viitor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class VoiceHistoryDetailDeleteQuery extends SharedSQLiteStatement {
  public VoiceHistoryDetailDeleteQuery(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    final var _query = "delete from VoiceHistoryDetailTable where markId = ?";
    return _query;
  }
}
