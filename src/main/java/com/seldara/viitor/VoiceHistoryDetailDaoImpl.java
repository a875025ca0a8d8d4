/*
 * Inserts, deletes and reads rows of VoiceHistoryDetailTable for a markId. Each write calls
 * database.b and then c, does its work, calls m only if that work returns, and calls j in a
 * finally block. The delete binds markId into a statement taken from deleteAdapter and hands it
 * back through deleteAdapter.d afterwards. queryByTime builds a one-argument query and maps each
 * cursor row into a new Reminder.
 */
package com.seldara.viitor;

import android.database.Cursor;

import com.seldara.viitor.ViitorDBMangager.MessageDataBase;
import com.seldara.viitor.ViitorDBMangager.Reminder;
import com.seldara.viitor.ViitorDBMangager.ReminderDao;

import java.util.ArrayList;

public final class VoiceHistoryDetailDaoImpl implements ReminderDao {
  public final k1.o_2 database;

  public final VoiceHistoryDetailInsertionAdapter insertAdapter;

  public final VoiceHistoryDetailDeleteQuery deleteAdapter;

  public VoiceHistoryDetailDaoImpl(final MessageDataBase database) {
    this.database = database;
    // This check throws on a null database before either adapter is built.
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(database, "database");
    this.insertAdapter = new VoiceHistoryDetailInsertionAdapter(database);
    this.deleteAdapter = new VoiceHistoryDetailDeleteQuery(database);
  }

  @Override
  public void insert(final Reminder reminder) {
    this.database.b();
    this.database.c();
    try {
      // If f throws, m is skipped but the finally block still calls j.
      this.insertAdapter.f(reminder);
      this.database.m();
    } finally {
      this.database.j();
    }
  }

  @Override
  public void delete(final long markId) {
    this.database.b();
    // The statement is bound before the try, and the outer finally passes it to deleteAdapter.d
    // even when s() or the calls around it throw.
    final o1.f_2 _stmt = this.deleteAdapter.a();
    int _argIndex = 1;
    _stmt.e(_argIndex, markId);
    try {
      this.database.c();
      try {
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
  public ArrayList<Reminder> queryByTime(final long markId) {
    // Filters on markId alone. With no ORDER BY, rows come back in whatever order SQLite returns
    // them.
    final String _sql = "select * from VoiceHistoryDetailTable where markId = ?;";
    final var _statement = k1.q_2.S(1, _sql);
    int _argIndex = 1;
    _statement.e(_argIndex, markId);
    this.database.b();
    final Cursor _cursor = this.database.l(_statement, null);
    try {
      // Column indices are looked up by name, so the mapping does not depend on the table's column
      // order.
      final int _cursorIndexOfId = m1.a_2.a(_cursor, "id");
      final int _cursorIndexOfMarkId = m1.a_2.a(_cursor, "markId");
      final int _cursorIndexOfStreamId = m1.a_2.a(_cursor, "streamId");
      final int _cursorIndexOfItemTime = m1.a_2.a(_cursor, "itemTime");
      final int _cursorIndexOfRecognizeText = m1.a_2.a(_cursor, "recognizeText");
      final int _cursorIndexOfTranslateText = m1.a_2.a(_cursor, "translateText");
      final ArrayList<Reminder> _result = new ArrayList<>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Reminder _item;
        _item = new Reminder();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.markId = _cursor.getLong(_cursorIndexOfMarkId);
        _item.streamId = _cursor.getLong(_cursorIndexOfStreamId);
        _item.itemTime = _cursor.getLong(_cursorIndexOfItemTime);
        // SQL NULL text stays a Java null instead of being read through getString.
        if (_cursor.isNull(_cursorIndexOfRecognizeText)) {
          _item.recognizeText = null;
        } else {
          _item.recognizeText = _cursor.getString(_cursorIndexOfRecognizeText);
        }
        if (_cursor.isNull(_cursorIndexOfTranslateText)) {
          _item.translateText = null;
        } else {
          _item.translateText = _cursor.getString(_cursorIndexOfTranslateText);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and _statement.T() runs even if mapping a row throws.
      _cursor.close();
      _statement.T();
    }
  }

}
