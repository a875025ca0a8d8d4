/*
 * Reads and writes rows of FloatingHistoryDetailTable through the Room database held in __db. Each
 * write (insert, insertAll, deleteByMarkIds) runs in its own transaction. That transaction is
 * marked successful only after the work finishes and is ended in finally, so a thrown error rolls
 * the whole call back. Each read acquires a pooled RoomSQLiteQuery, binds its arguments and walks
 * the cursor into new objects, then closes the cursor and releases the statement in finally. Rows
 * are grouped by markId: the lookup, the delete and the text search all key on it.
 */
package com.seldara.viitor;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;

public final class FloatingHistoryDetailDaoImpl implements ViitorDBMangager.FloatingDetailDao {
    /**
     * Database that compiles statements, runs queries and owns the transaction each write opens.
     */
    public final ViitorDBMangager_MessageDataBase_Impl __db;
    /**
     * Binds FloatingDetailRow objects into its insert statement; both insert and insertAll go
     * through it.
     */
    public final FloatingDetailInsertAdapter __insertionAdapterOfFloatingDetailRow;

    public FloatingHistoryDetailDaoImpl(ViitorDBMangager_MessageDataBase_Impl __db) {
        this.__db = __db;
        this.__insertionAdapterOfFloatingDetailRow = new FloatingDetailInsertAdapter(__db);
        new FloatingHistoryDetailDeleteQuery(__db);
    }

    @Override
    public final void deleteByMarkIds(final ArrayList<Long> markIds) {
        this.__db.assertNotSuspendingTransaction();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("delete from FloatingHistoryDetailTable where markId in (");
        // one placeholder per markId
        StringUtil.appendPlaceholders(stringBuilder, markIds.size());
        stringBuilder.append(")");
        SupportSQLiteStatement _stmt = this.__db.compileStatement(stringBuilder.toString());
        // Bind positions are 1-based and advance once per element, in the same order the
        // placeholders were appended.
        int _argIndex = 1;
        for (Long _item : markIds) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item.longValue());
            }
            _argIndex++;
        }
        // Binding happens before the transaction opens and only the execution is inside it. If the
        // delete throws, setTransactionSuccessful is skipped and endTransaction rolls it back.
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final void insert(ViitorDBMangager.FloatingDetailRow detailRow) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfFloatingDetailRow.insert(detailRow);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final void insertAll(ArrayList<ViitorDBMangager.FloatingDetailRow> rows) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfFloatingDetailRow.insert(rows);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final ArrayList<ViitorDBMangager.FloatingDetailRow> getByMarkId(long markId) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from FloatingHistoryDetailTable where markId = ?;", 1);
        _statement.bindLong(1, markId);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = this.__db.query(_statement, null);
        try {
            // The query is select *, so column positions are looked up by name;
            // getColumnIndexOrThrow throws if a column is absent.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfMarkId = CursorUtil.getColumnIndexOrThrow(_cursor, "markId");
            int _cursorIndexOfStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "streamId");
            int _cursorIndexOfItemTime = CursorUtil.getColumnIndexOrThrow(_cursor, "itemTime");
            int _cursorIndexOfRecognizeText = CursorUtil.getColumnIndexOrThrow(_cursor, "recognizeText");
            int _cursorIndexOfTranslateText = CursorUtil.getColumnIndexOrThrow(_cursor, "translateText");
            ArrayList<ViitorDBMangager.FloatingDetailRow> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                String _tmpRecognizeText;
                String _tmpTranslateText;
                long _tmpMarkId = _cursor.getLong(_cursorIndexOfMarkId);
                long _tmpStreamId = _cursor.getLong(_cursorIndexOfStreamId);
                long _tmpItemTime = _cursor.getLong(_cursorIndexOfItemTime);
                if (_cursor.isNull(_cursorIndexOfRecognizeText)) {
                    _tmpRecognizeText = null;
                } else {
                    _tmpRecognizeText = _cursor.getString(_cursorIndexOfRecognizeText);
                }
                if (_cursor.isNull(_cursorIndexOfTranslateText)) {
                    _tmpTranslateText = null;
                } else {
                    _tmpTranslateText = _cursor.getString(_cursorIndexOfTranslateText);
                }
                // The constructor gets 0 and id is then overwritten from the cursor, so the
                // returned row carries its stored id.
                ViitorDBMangager.FloatingDetailRow _item = new ViitorDBMangager.FloatingDetailRow(0);
                _item.markId = _tmpMarkId;
                _item.streamId = _tmpStreamId;
                _item.itemTime = _tmpItemTime;
                _item.recognizeText = _tmpRecognizeText;
                _item.translateText = _tmpTranslateText;
                _item.id = _cursor.getLong(_cursorIndexOfId);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs even if reading a row throws, so the cursor is closed and the pooled statement
            // returned.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public final ArrayList<Long> queryByRecognizeText(String query) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT DISTINCT markId FROM FloatingHistoryDetailTable WHERE recognizeText LIKE ? ESCAPE '\\' OR translateText LIKE ? ESCAPE '\\'", 2);
        // The same value fills both placeholders. A null query binds NULL twice, and LIKE NULL
        // matches no row, so the result is an empty list.
        if (query == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, query);
        }
        if (query == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, query);
        }

        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = this.__db.query(_statement, null);
        try {
            ArrayList<Long> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                Long _tmp;
                // A NULL markId comes back as a null element rather than 0.
                if (_cursor.isNull(0)) {
                    _tmp = null;
                } else {
                    _tmp = Long.valueOf(_cursor.getLong(0));
                }
                _result.add(_tmp);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
