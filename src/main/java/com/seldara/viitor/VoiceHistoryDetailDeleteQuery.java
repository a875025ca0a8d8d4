package com.seldara.viitor;

/**
 * Statement for removing every VoiceHistoryDetailTable row with a given markId; the one
 * placeholder is bound by the DAO at index 1.
 */
public final class VoiceHistoryDetailDeleteQuery extends k1.s_2 {
  public VoiceHistoryDetailDeleteQuery(k1.o_2 database) {
    super(database);
  }

  @Override
  public String c() {
    final var _query = "delete from VoiceHistoryDetailTable where markId = ?";
    return _query;
  }
}
