package com.seldara.viitor;

/**
 * Removes every VoiceHistoryListTable row with the given markId; matching no row is not an error.
 */
public final class VoiceHistoryListDeleteQuery extends k1.s_2 {
  public VoiceHistoryListDeleteQuery(k1.o_2 database) {
    super(database);
  }

  @Override
  public String c() {
    final var _query = "delete from VoiceHistoryListTable where markId = ?";
    return _query;
  }
}
