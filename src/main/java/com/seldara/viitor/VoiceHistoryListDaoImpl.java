package com.seldara.viitor;

import android.database.Cursor;

import com.seldara.viitor.ViitorDBMangager.Label;
import com.seldara.viitor.ViitorDBMangager.LabelDao;
import com.seldara.viitor.ViitorDBMangager.MessageDataBase;

import java.util.ArrayList;

public final class VoiceHistoryListDaoImpl implements LabelDao {
  public final k1.o_2 database;

  public final VoiceHistoryListInsertAdapter insertAdapter;

  public final VoiceHistoryListDeleteQuery deleteAdapter;

  public VoiceHistoryListDaoImpl(final MessageDataBase database) {
    this.database = database;
    u6.h_2.e(database, "database");
    this.insertAdapter = new VoiceHistoryListInsertAdapter(database);
    this.deleteAdapter = new VoiceHistoryListDeleteQuery(database);
  }

  @Override
  public void insert(final Label label) {
    this.database.b();
    this.database.c();
    try {
      this.insertAdapter.f(label);
      this.database.m();
    } finally {
      this.database.j();
    }
  }

  @Override
  public void deleteById(final long markId) {
    this.database.b();
    // markId is bound before the try. The outer finally hands _stmt back to deleteAdapter.d
    // whether or not execution throws.
    final o1.f_2 _stmt = this.deleteAdapter.a();
    int _argIndex = 1;
    _stmt.e(_argIndex, markId);
    try {
      this.database.c();
      try {
        // If s() throws, m() is skipped, but the inner finally still calls j().
        _stmt.s();
        this.database.m();
      } finally {
        this.database.j();
      }
    } finally {
      this.deleteAdapter.d(_stmt);
    }
  }

  @Override
  public ArrayList<Label> queryAll() {
    final String _sql = "select `VoiceHistoryListTable`.`id` AS `id`, `VoiceHistoryListTable`.`markId` AS `markId`, `VoiceHistoryListTable`.`recognizeText` AS `recognizeText`, `VoiceHistoryListTable`.`translateText` AS `translateText` from VoiceHistoryListTable order by markId desc";
    // 0 because this query has no placeholders.
    final var _statement = k1.q_2.S(0, _sql);
    this.database.b();
    final Cursor _cursor = this.database.l(_statement, null);
    try {
      final ArrayList<Label> _result = new ArrayList<>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Label _item;
        _item = new Label();
        // Fixed indices 0 to 3 depend on the order of the select list above; reordering that list
        // breaks this mapping.
        _item.id = _cursor.getLong(0);
        _item.markId = _cursor.getLong(1);
        if (_cursor.isNull(2)) {
          _item.recognizeText = null;
        } else {
          _item.recognizeText = _cursor.getString(2);
        }
        if (_cursor.isNull(3)) {
          _item.translateText = null;
        } else {
          _item.translateText = _cursor.getString(3);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when reading a row throws.
      _cursor.close();
      _statement.T();
    }
  }

}
