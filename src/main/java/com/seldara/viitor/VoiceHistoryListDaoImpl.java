/*
 * Room data access for VoiceHistoryListTable. It inserts rows one at a time or in bulk, deletes by
 * one markId or by a list, rewrites the text or language values of a markId's row, and lists rows
 * with the largest markId first, optionally only rows that have detail rows. Every method first
 * asserts it is not inside a suspending transaction. Every write runs between beginTransaction and
 * endTransaction, with setTransactionSuccessful only after the work returns, so a throw rolls the
 * change back. Shared statements are acquired, bound and released in a finally block so later
 * calls can reuse them.
 */
package com.seldara.viitor;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.seldara.viitor.ViitorDBMangager.MessageDataBase;
import com.seldara.viitor.ViitorDBMangager.VoiceListDao;
import com.seldara.viitor.ViitorDBMangager.VoiceListRow;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class VoiceHistoryListDaoImpl implements VoiceListDao {
  public final RoomDatabase database;

  public final VoiceHistoryListInsertionAdapter insertAdapter;

  public final VoiceHistoryListDeleteQuery deleteAdapter;

  /**
   * Acquired by updateLang, with its languages in bind slots 1 and 2 and markId in slot 3.
   */
  public final VoiceHistoryListUpdateStatement updateLangStatement;

  /**
   * Acquired by updateTexts with the same slot layout: the two texts in 1 and 2, markId in 3.
   */
  public final VoiceHistoryListUpdateTextsStatement updateTextsStatement;

  public VoiceHistoryListDaoImpl(final MessageDataBase database) {
    this.database = database;
    // This throws on a null database before any helper statement is created.
    Intrinsics.checkNotNullParameter(database, "database");
    this.insertAdapter = new VoiceHistoryListInsertionAdapter(database);
    this.deleteAdapter = new VoiceHistoryListDeleteQuery(database);
    this.updateLangStatement = new VoiceHistoryListUpdateStatement(database);
    this.updateTextsStatement = new VoiceHistoryListUpdateTextsStatement(database);
  }

  @Override
  public void insert(final VoiceListRow row) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.insertAdapter.insert(row);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void insertAll(final ArrayList<VoiceListRow> rows) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // The whole list goes in within one transaction, so a throw on any row rolls back every row
      // of this call.
      this.insertAdapter.insert(rows);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void deleteByMarkId(final long markId) {
    this.database.assertNotSuspendingTransaction();
    // markId is bound before the try. The outer finally hands _stmt back to deleteAdapter.release
    // whether or not execution throws.
    final SupportSQLiteStatement _stmt = this.deleteAdapter.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, markId);
    try {
      this.database.beginTransaction();
      try {
        // If executeUpdateDelete() throws, setTransactionSuccessful() is skipped, but the inner
        // finally still ends the transaction.
        _stmt.executeUpdateDelete();
        this.database.setTransactionSuccessful();
      } finally {
        this.database.endTransaction();
      }
    } finally {
      this.deleteAdapter.release(_stmt);
    }
  }

  @Override
  public void deleteByMarkIds(final ArrayList<Long> markIds) {
    // The statement is compiled for each call instead of shared, because its text depends on the
    // list size. For markIds [5, 9, 12] the SQL ends "in (?,?,?)" with 5, 9 and 12 bound to slots
    // 1 to 3.
    this.database.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("delete from VoiceHistoryListTable where markId in (");
    // one placeholder per markId
    StringUtil.appendPlaceholders(_stringBuilder, markIds.size());
    _stringBuilder.append(")");
    final SupportSQLiteStatement _stmt = this.database.compileStatement(_stringBuilder.toString());
    int _argIndex = 1;
    for (Long _item : markIds) {
      // A null entry is bound as SQL NULL, which equals no markId, so it matches no row.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void updateTexts(final long markId, final String recognizeText, final String translateText) {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.updateTextsStatement.acquire();
    // Slot order 1, 2, 3 must match the placeholder order in updateTextsStatement's SQL. A null
    // text is bound as SQL NULL rather than skipped.
    if (recognizeText == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, recognizeText);
    }
    if (translateText == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, translateText);
    }
    _stmt.bindLong(3, markId);
    try {
      this.database.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        this.database.setTransactionSuccessful();
      } finally {
        this.database.endTransaction();
      }
    } finally {
      this.updateTextsStatement.release(_stmt);
    }
  }

  @Override
  public void updateLang(final long markId, final String srcLang, final String dstLang) {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.updateLangStatement.acquire();
    // A null language is bound as SQL NULL. markId always goes in slot 3, matching
    // updateLangStatement's SQL.
    if (srcLang == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, srcLang);
    }
    if (dstLang == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, dstLang);
    }
    _stmt.bindLong(3, markId);
    try {
      this.database.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        this.database.setTransactionSuccessful();
      } finally {
        this.database.endTransaction();
      }
    } finally {
      this.updateLangStatement.release(_stmt);
    }
  }

  @Override
  public ArrayList<VoiceListRow> getAll() {
    // Ordered by markId descending, so rows with markId 9, 3 and 7 come back as 9, 7, 3.
    final String _sql = "select `VoiceHistoryListTable`.`id` AS `id`, `VoiceHistoryListTable`.`markId` AS `markId`, `VoiceHistoryListTable`.`recognizeText` AS `recognizeText`, `VoiceHistoryListTable`.`translateText` AS `translateText`, `VoiceHistoryListTable`.`srcLang` AS `srcLang`, `VoiceHistoryListTable`.`dstLang` AS `dstLang` from VoiceHistoryListTable order by markId desc";
    // The query has no bind arguments, so it is acquired with a count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = this.database.query(_statement, null);
    try {
      // The list is sized from the cursor's row count, so it never grows while filling.
      final ArrayList<VoiceListRow> _result = new ArrayList<>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final VoiceListRow _item;
        _item = new VoiceListRow();
        // Fixed indices 0 to 5 depend on the order of the select list above; reordering that list
        // breaks this mapping.
        _item.id = _cursor.getLong(0);
        _item.markId = _cursor.getLong(1);
        // Each nullable text column becomes a Java null instead of being read through getString.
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
        if (_cursor.isNull(4)) {
          _item.srcLang = null;
        } else {
          _item.srcLang = _cursor.getString(4);
        }
        if (_cursor.isNull(5)) {
          _item.dstLang = null;
        } else {
          _item.dstLang = _cursor.getString(5);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ArrayList<VoiceListRow> getAllWithDetails() {
    // INNER JOIN drops list rows that have no detail row, and GROUP BY l.markId collapses their
    // several matches into one. A markId with three detail rows appears once; a markId with none
    // is absent.
    final String _sql = "SELECT l.id, l.markId, l.recognizeText, l.translateText, l.srcLang, l.dstLang FROM VoiceHistoryListTable AS l INNER JOIN VoiceHistoryDetailTable AS d ON l.markId = d.markId GROUP BY l.markId ORDER BY l.markId DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = this.database.query(_statement, null);
    try {
      final ArrayList<VoiceListRow> _result = new ArrayList<>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final VoiceListRow _item;
        _item = new VoiceListRow();
        // The same fixed indices as getAll apply, tied to this query's select-list order.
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
        if (_cursor.isNull(4)) {
          _item.srcLang = null;
        } else {
          _item.srcLang = _cursor.getString(4);
        }
        if (_cursor.isNull(5)) {
          _item.dstLang = null;
        } else {
          _item.dstLang = _cursor.getString(5);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

}
