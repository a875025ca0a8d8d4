/*
 * Reads and writes FloatingHistoryListTable rows through the Room database in __db. Each write
 * runs in one transaction per call and is committed only after the adapter or statement finishes,
 * so a thrown error leaves the table as it was. The three readers share one pattern: an explicit
 * six-column select, fixed cursor positions 0 to 5, and newest-first order by markId. They differ
 * only in a row limit or a join with FloatingHistoryDetailTable. Each reader closes its cursor and
 * releases its pooled statement in finally.
 */
package com.seldara.viitor;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;

public final class FloatingHistoryListDaoImpl implements ViitorDBMangager.FloatingListDao {
    /**
     * Database that runs every query and owns the transaction each write opens.
     */
    public final ViitorDBMangager_MessageDataBase_Impl __db;
    /**
     * Binds FloatingListRow objects for insert and insertAll.
     */
    public final FloatingHistoryListInsertAdapter __insertionAdapterOfFloatingListRow;

    public FloatingHistoryListDaoImpl(ViitorDBMangager_MessageDataBase_Impl __db) {
        this.__db = __db;
        this.__insertionAdapterOfFloatingListRow = new FloatingHistoryListInsertAdapter(__db);
        new FloatingHistoryListDeleteQuery(__db);
    }

    @Override
    public final void deleteByMarkIds(final ArrayList<Long> markIds) {
        this.__db.assertNotSuspendingTransaction();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("delete from FloatingHistoryListTable where markId in (");
        // one placeholder per markId
        StringUtil.appendPlaceholders(stringBuilder, markIds.size());
        stringBuilder.append(")");
        SupportSQLiteStatement _stmt = this.__db.compileStatement(stringBuilder.toString());
        // Placeholders are 1-based, so the first element goes to position 1.
        int _argIndex = 1;
        for (Long _item : markIds) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item.longValue());
            }
            _argIndex++;
        }
        // Only the execute step is inside the transaction. On an exception
        // setTransactionSuccessful is skipped and endTransaction rolls the delete back.
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final void insert(ViitorDBMangager.FloatingListRow row) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfFloatingListRow.insert(row);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public final ArrayList<ViitorDBMangager.FloatingListRow> getAll() {
        String _sql = "select `FloatingHistoryListTable`.`id` AS `id`, `FloatingHistoryListTable`.`markId` AS `markId`, `FloatingHistoryListTable`.`recognizeText` AS `recognizeText`, `FloatingHistoryListTable`.`translateText` AS `translateText`, `FloatingHistoryListTable`.`srcLang` AS `srcLang`, `FloatingHistoryListTable`.`dstLang` AS `dstLang` from FloatingHistoryListTable order by markId desc";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = this.__db.query(_statement, null);
        try {
            // The select names its six columns in this order, so positions are fixed and need no
            // lookup; reordering the select list means changing these numbers.
            int _cursorIndexOfId = 0;
            int _cursorIndexOfMarkId = 1;
            int _cursorIndexOfRecognizeText = 2;
            int _cursorIndexOfTranslateText = 3;
            int _cursorIndexOfSrcLang = 4;
            int _cursorIndexOfDstLang = 5;
            // getCount sizes the list up front, and each cursor row becomes one new
            // FloatingListRow.
            ArrayList<ViitorDBMangager.FloatingListRow> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                ViitorDBMangager.FloatingListRow _item = new ViitorDBMangager.FloatingListRow();
                _item.id = _cursor.getLong(_cursorIndexOfId);
                _item.markId = _cursor.getLong(_cursorIndexOfMarkId);
                // The text and language columns may be NULL and are copied as null. id and markId
                // are read without a null check.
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
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public final ArrayList<ViitorDBMangager.FloatingListRow> getLatest() {
        String _sql = "SELECT `FloatingHistoryListTable`.`id` AS `id`, `FloatingHistoryListTable`.`markId` AS `markId`, `FloatingHistoryListTable`.`recognizeText` AS `recognizeText`, `FloatingHistoryListTable`.`translateText` AS `translateText`, `FloatingHistoryListTable`.`srcLang` AS `srcLang`, `FloatingHistoryListTable`.`dstLang` AS `dstLang` FROM FloatingHistoryListTable ORDER BY markId DESC LIMIT 5";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = this.__db.query(_statement, null);
        try {
            // Positions match the six-column select list, as in getAll.
            int _cursorIndexOfId = 0;
            int _cursorIndexOfMarkId = 1;
            int _cursorIndexOfRecognizeText = 2;
            int _cursorIndexOfTranslateText = 3;
            int _cursorIndexOfSrcLang = 4;
            int _cursorIndexOfDstLang = 5;
            ArrayList<ViitorDBMangager.FloatingListRow> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                ViitorDBMangager.FloatingListRow _item = new ViitorDBMangager.FloatingListRow();
                _item.id = _cursor.getLong(_cursorIndexOfId);
                _item.markId = _cursor.getLong(_cursorIndexOfMarkId);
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
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public final ArrayList<ViitorDBMangager.FloatingListRow> getAllWithDetails() {
        // List rows without any detail row are left out; one row per markId, highest first.
        String _sql = "SELECT l.id, l.markId, l.recognizeText, l.translateText, l.srcLang, l.dstLang FROM FloatingHistoryListTable AS l INNER JOIN FloatingHistoryDetailTable AS d ON l.markId = d.markId GROUP BY l.markId ORDER BY l.markId DESC";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = this.__db.query(_statement, null);
        try {
            // Positions follow the l. columns in the select list, matching the other readers.
            int _cursorIndexOfId = 0;
            int _cursorIndexOfMarkId = 1;
            int _cursorIndexOfRecognizeText = 2;
            int _cursorIndexOfTranslateText = 3;
            int _cursorIndexOfSrcLang = 4;
            int _cursorIndexOfDstLang = 5;
            ArrayList<ViitorDBMangager.FloatingListRow> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                ViitorDBMangager.FloatingListRow _item = new ViitorDBMangager.FloatingListRow();
                _item.id = _cursor.getLong(_cursorIndexOfId);
                _item.markId = _cursor.getLong(_cursorIndexOfMarkId);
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
                _result.add(_item);
            }
            return _result;
        } finally {
            // Cleanup runs even if mapping a row throws, returning the statement to Room's pool.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public final void insertAll(ArrayList<ViitorDBMangager.FloatingListRow> rows) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfFloatingListRow.insert(rows);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
