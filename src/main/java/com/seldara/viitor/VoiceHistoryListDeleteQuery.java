/*
 * Room's shared, reusable delete statement that removes every VoiceHistoryListTable row whose
 * markId equals its one bound argument.
 */
package com.seldara.viitor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class VoiceHistoryListDeleteQuery extends SharedSQLiteStatement {
  public VoiceHistoryListDeleteQuery(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    final var _query = "delete from VoiceHistoryListTable where markId = ?";
    return _query;
  }
}
