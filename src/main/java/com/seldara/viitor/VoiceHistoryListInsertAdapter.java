/*
 * Turns a Label into an insert-or-replace row of VoiceHistoryListTable: c supplies the SQL, and e
 * binds one entity's four values into it.
 */
package com.seldara.viitor;

import com.seldara.viitor.ViitorDBMangager.Label;

public final class VoiceHistoryListInsertAdapter extends k1.d_2<Label> {
  public VoiceHistoryListInsertAdapter(k1.o_2 database) {
    super(database);
  }

  @Override
  public String c() {
    // nullif turns an id of 0 into NULL. srcLang and dstLang are not in the column list, so a
    // replacing row gets their column defaults.
    final var _query = "INSERT OR REPLACE INTO `VoiceHistoryListTable` (`id`,`markId`,`recognizeText`,`translateText`) VALUES (nullif(?, 0),?,?,?)";
    return _query;
  }

  @Override
  public void e(final o1.f_2 statement, final Label entity) {
    int _argIndex = 1;
    // Slots 1 to 4 follow the column order id, markId, recognizeText, translateText.
    statement.e(_argIndex, entity.id);
    _argIndex = 2;
    statement.e(_argIndex, entity.markId);
    final String _tmpRecognizeText = entity.recognizeText;
    if (_tmpRecognizeText == null) {
      _argIndex = 3;
      statement.c(_argIndex);
    } else {
      _argIndex = 3;
      statement.a(_argIndex, _tmpRecognizeText);
    }
    final String _tmpTranslateText = entity.translateText;
    if (_tmpTranslateText == null) {
      _argIndex = 4;
      statement.c(_argIndex);
    } else {
      _argIndex = 4;
      statement.a(_argIndex, _tmpTranslateText);
    }
  }
}
