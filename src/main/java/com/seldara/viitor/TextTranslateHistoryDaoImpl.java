/*
 * Stores and fetches TextTranslateRow records in TextTranslateHistoryTable through the Room
 * database in __db. Each write (insert, insertAll, deleteByMarkIds) runs inside its own
 * transaction and is rolled back if it throws. The single-row lookups, getByMarkId and getById,
 * return null when nothing matches, while getAll returns a possibly empty list. Each read copies
 * the nine columns into a new row object, treats the string columns as nullable, and closes the
 * cursor and releases the pooled query in finally.
 */
package com.seldara.viitor;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;

public final class TextTranslateHistoryDaoImpl implements ViitorDBMangager.TextTranslateDao {
    /**
     * Database used for every statement and transaction in this class.
     */
    public final ViitorDBMangager_MessageDataBase_Impl __db;
    /**
     * Binds TextTranslateRow objects for insert and insertAll.
     */
    public final TextTranslateHistoryInsertAdapter __insertionAdapterOfTextTranslateRow;

    public TextTranslateHistoryDaoImpl(ViitorDBMangager_MessageDataBase_Impl __db) {
        this.__db = __db;
        this.__insertionAdapterOfTextTranslateRow = new TextTranslateHistoryInsertAdapter(__db);
        new TextTranslateHistoryDeleteQuery(__db);
    }

    @Override
    public final void deleteByMarkIds(final ArrayList<Long> markIds) {
        this.__db.assertNotSuspendingTransaction();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("delete from TextTranslateHistoryTable where markId in (");
        // one placeholder per markId
        StringUtil.appendPlaceholders(stringBuilder, markIds.size());
        stringBuilder.append(")");
        SupportSQLiteStatement _stmt = this.__db.compileStatement(stringBuilder.toString());
        // Binding starts at 1 and follows list order, matching the placeholders appended above.
        int _argIndex = 1;
        for (Long _item : markIds) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item.longValue());
            }
            _argIndex++;
        }
        // The transaction wraps only the execution. Without setTransactionSuccessful,
        // endTransaction rolls back the delete.
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final void insert(ViitorDBMangager.TextTranslateRow row) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfTextTranslateRow.insert(row);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final ViitorDBMangager.TextTranslateRow getByMarkId(long markId) {
        ViitorDBMangager.TextTranslateRow _result;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from TextTranslateHistoryTable where markId = ? limit 1", 1);
        _statement.bindLong(1, markId);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = this.__db.query(_statement, null);
        try {
            // select * gives no fixed column order, so each index is found by name; a missing
            // column throws instead of misreading data.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfMarkId = CursorUtil.getColumnIndexOrThrow(_cursor, "markId");
            int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            int _cursorIndexOfSrcLang = CursorUtil.getColumnIndexOrThrow(_cursor, "srcLang");
            int _cursorIndexOfDstLang = CursorUtil.getColumnIndexOrThrow(_cursor, "dstLang");
            int _cursorIndexOfSrcLangName = CursorUtil.getColumnIndexOrThrow(_cursor, "srcLangName");
            int _cursorIndexOfDstLangName = CursorUtil.getColumnIndexOrThrow(_cursor, "dstLangName");
            int _cursorIndexOfSourceText = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceText");
            int _cursorIndexOfTranslateText = CursorUtil.getColumnIndexOrThrow(_cursor, "translateText");
            // moveToFirst returns false on an empty cursor, which is how the null result is
            // chosen.
            if (_cursor.moveToFirst()) {
                ViitorDBMangager.TextTranslateRow _item = new ViitorDBMangager.TextTranslateRow();
                _item.id = _cursor.getLong(_cursorIndexOfId);
                _item.markId = _cursor.getLong(_cursorIndexOfMarkId);
                // createTime is read as a long with no null check, like id and markId.
                _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
                // The six text columns may be NULL; each is checked before getString, so a NULL
                // stays null in the row.
                if (_cursor.isNull(_cursorIndexOfSrcLang)) {
                    _item.srcLang = null;
                } else {
                    _item.srcLang = _cursor.getString(_cursorIndexOfSrcLang);
                }
                if (_cursor.isNull(_cursorIndexOfDstLang)) {
                    _item.dstLang = null;
                } else {
                    _item.dstLang = _cursor.getString(_cursorIndexOfDstLang);
                }
                if (_cursor.isNull(_cursorIndexOfSrcLangName)) {
                    _item.srcLangName = null;
                } else {
                    _item.srcLangName = _cursor.getString(_cursorIndexOfSrcLangName);
                }
                if (_cursor.isNull(_cursorIndexOfDstLangName)) {
                    _item.dstLangName = null;
                } else {
                    _item.dstLangName = _cursor.getString(_cursorIndexOfDstLangName);
                }
                if (_cursor.isNull(_cursorIndexOfSourceText)) {
                    _item.sourceText = null;
                } else {
                    _item.sourceText = _cursor.getString(_cursorIndexOfSourceText);
                }
                if (_cursor.isNull(_cursorIndexOfTranslateText)) {
                    _item.translateText = null;
                } else {
                    _item.translateText = _cursor.getString(_cursorIndexOfTranslateText);
                }
                _result = _item;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public final ViitorDBMangager.TextTranslateRow getById(long id) {
        ViitorDBMangager.TextTranslateRow _result;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM TextTranslateHistoryTable WHERE id == ? LIMIT 1", 1);
        _statement.bindLong(1, id);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = this.__db.query(_statement, null);
        try {
            // Column indices are looked up by name here too, because the query selects *.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfMarkId = CursorUtil.getColumnIndexOrThrow(_cursor, "markId");
            int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            int _cursorIndexOfSrcLang = CursorUtil.getColumnIndexOrThrow(_cursor, "srcLang");
            int _cursorIndexOfDstLang = CursorUtil.getColumnIndexOrThrow(_cursor, "dstLang");
            int _cursorIndexOfSrcLangName = CursorUtil.getColumnIndexOrThrow(_cursor, "srcLangName");
            int _cursorIndexOfDstLangName = CursorUtil.getColumnIndexOrThrow(_cursor, "dstLangName");
            int _cursorIndexOfSourceText = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceText");
            int _cursorIndexOfTranslateText = CursorUtil.getColumnIndexOrThrow(_cursor, "translateText");
            // At most one row can come back because of LIMIT 1.
            if (_cursor.moveToFirst()) {
                ViitorDBMangager.TextTranslateRow _item = new ViitorDBMangager.TextTranslateRow();
                _item.id = _cursor.getLong(_cursorIndexOfId);
                _item.markId = _cursor.getLong(_cursorIndexOfMarkId);
                _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
                if (_cursor.isNull(_cursorIndexOfSrcLang)) {
                    _item.srcLang = null;
                } else {
                    _item.srcLang = _cursor.getString(_cursorIndexOfSrcLang);
                }
                if (_cursor.isNull(_cursorIndexOfDstLang)) {
                    _item.dstLang = null;
                } else {
                    _item.dstLang = _cursor.getString(_cursorIndexOfDstLang);
                }
                if (_cursor.isNull(_cursorIndexOfSrcLangName)) {
                    _item.srcLangName = null;
                } else {
                    _item.srcLangName = _cursor.getString(_cursorIndexOfSrcLangName);
                }
                if (_cursor.isNull(_cursorIndexOfDstLangName)) {
                    _item.dstLangName = null;
                } else {
                    _item.dstLangName = _cursor.getString(_cursorIndexOfDstLangName);
                }
                if (_cursor.isNull(_cursorIndexOfSourceText)) {
                    _item.sourceText = null;
                } else {
                    _item.sourceText = _cursor.getString(_cursorIndexOfSourceText);
                }
                if (_cursor.isNull(_cursorIndexOfTranslateText)) {
                    _item.translateText = null;
                } else {
                    _item.translateText = _cursor.getString(_cursorIndexOfTranslateText);
                }
                _result = _item;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public final void insertAll(ArrayList<ViitorDBMangager.TextTranslateRow> rows) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfTextTranslateRow.insert(rows);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final ArrayList<ViitorDBMangager.TextTranslateRow> getAll() {
        String _sql = "select `TextTranslateHistoryTable`.`id` AS `id`, `TextTranslateHistoryTable`.`markId` AS `markId`, `TextTranslateHistoryTable`.`createTime` AS `createTime`, `TextTranslateHistoryTable`.`srcLang` AS `srcLang`, `TextTranslateHistoryTable`.`dstLang` AS `dstLang`, `TextTranslateHistoryTable`.`srcLangName` AS `srcLangName`, `TextTranslateHistoryTable`.`dstLangName` AS `dstLangName`, `TextTranslateHistoryTable`.`sourceText` AS `sourceText`, `TextTranslateHistoryTable`.`translateText` AS `translateText` from TextTranslateHistoryTable order by markId desc";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = this.__db.query(_statement, null);
        try {
            // Indices are fixed because the select lists the nine columns in this order; changing
            // the select list means changing these numbers.
            int _cursorIndexOfId = 0;
            int _cursorIndexOfMarkId = 1;
            int _cursorIndexOfCreateTime = 2;
            int _cursorIndexOfSrcLang = 3;
            int _cursorIndexOfDstLang = 4;
            int _cursorIndexOfSrcLangName = 5;
            int _cursorIndexOfDstLangName = 6;
            int _cursorIndexOfSourceText = 7;
            int _cursorIndexOfTranslateText = 8;
            // The cursor's count sizes the list before rows are mapped.
            ArrayList<ViitorDBMangager.TextTranslateRow> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                ViitorDBMangager.TextTranslateRow _item = new ViitorDBMangager.TextTranslateRow();
                _item.id = _cursor.getLong(_cursorIndexOfId);
                _item.markId = _cursor.getLong(_cursorIndexOfMarkId);
                _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
                if (_cursor.isNull(_cursorIndexOfSrcLang)) {
                    _item.srcLang = null;
                } else {
                    _item.srcLang = _cursor.getString(_cursorIndexOfSrcLang);
                }
                if (_cursor.isNull(_cursorIndexOfDstLang)) {
                    _item.dstLang = null;
                } else {
                    _item.dstLang = _cursor.getString(_cursorIndexOfDstLang);
                }
                if (_cursor.isNull(_cursorIndexOfSrcLangName)) {
                    _item.srcLangName = null;
                } else {
                    _item.srcLangName = _cursor.getString(_cursorIndexOfSrcLangName);
                }
                if (_cursor.isNull(_cursorIndexOfDstLangName)) {
                    _item.dstLangName = null;
                } else {
                    _item.dstLangName = _cursor.getString(_cursorIndexOfDstLangName);
                }
                if (_cursor.isNull(_cursorIndexOfSourceText)) {
                    _item.sourceText = null;
                } else {
                    _item.sourceText = _cursor.getString(_cursorIndexOfSourceText);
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
            // Closing and releasing in finally returns the statement to Room's pool and frees the
            // cursor even when an exception is thrown.
            _cursor.close();
            _statement.release();
        }
    }
}
