/*
 * Reads, inserts, updates and deletes rows of TranscriptionHistoryDetailTable for the
 * TranscriptionDetailDao interface on top of a Room database. Reads acquire a pooled
 * RoomSQLiteQuery, bind its argument, run it and copy each cursor row into a list, closing the
 * cursor and releasing the query in finally. Writes with a fixed argument count acquire one of the
 * shared statements held in the fields, bind it, run it inside a transaction and release it
 * afterwards. Every method first calls assertNotSuspendingTransaction, Room's check that throws
 * when a blocking call comes from a context inherited from a suspending transaction.
 */
package com.seldara.viitor;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * DAO that reads TranscriptionHistoryDetailTable into TranscriptionDetailRow objects and writes,
 * updates or deletes them through its adapter and statements.
 */
public final class TranscriptionDetailDaoImpl implements ViitorDBMangager.TranscriptionDetailDao {

    /**
     * Every query, statement and transaction in this class goes through this database, and each
     * statement field below is built on the same instance.
     */
    public final RoomDatabase database;

    /**
     * Used only by insert and insertAll, and only inside a transaction they open.
     */
    public final TranscriptionHistoryDetailInsertAdapter insertionAdapter;

    public final TranscriptionHistoryDetailDeleteByIdQuery deleteAdapter;

    /**
     * Used by deleteByMarkId; deleteByMarkIds compiles its own statement instead because its
     * placeholder count varies.
     */
    public final TranscriptionHistoryDetailDeleteByMarkIdQuery deleteByMarkIdQuery;

    public final TranscriptionHistoryDetailUpdateQuery updateTextQuery;

    public final TranscriptionHistoryDetailUpdateByItemTimeQuery updateByItemTimeQuery;

    public TranscriptionDetailDaoImpl(final ViitorDBMangager.MessageDataBase database) {
        this.database = database;
        Intrinsics.checkNotNullParameter(database, "database");
        // Each statement is created once here and reused by every call, with each acquire paired
        // with a release.
        this.insertionAdapter = new TranscriptionHistoryDetailInsertAdapter(database);
        this.deleteAdapter = new TranscriptionHistoryDetailDeleteByIdQuery(database);
        this.deleteByMarkIdQuery = new TranscriptionHistoryDetailDeleteByMarkIdQuery(database);
        this.updateTextQuery = new TranscriptionHistoryDetailUpdateQuery(database);
        this.updateByItemTimeQuery = new TranscriptionHistoryDetailUpdateByItemTimeQuery(database);
    }

    @Override // com.seldara.viitor.ViitorDBMangager.TranscriptionDetailDao
    public final ArrayList getByMarkId(long markId) {
        // There is no ORDER BY, so rows come back in whatever order SQLite yields them; a markId
        // with no rows gives an empty list.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from TranscriptionHistoryDetailTable where markId = ?;", 1);
        query.bindLong(1, markId);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = this.database.query(query, null);
        try {
            // Columns are looked up by name, so the table's column order does not matter, but a
            // missing column throws IllegalArgumentException.
            int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int markIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "markId");
            int streamIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "streamId");
            int itemTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "itemTime");
            int recognizeTextColumn = CursorUtil.getColumnIndexOrThrow(cursor, "recognizeText");
            int taskIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "taskId");
            // The capacity is the row count, so adding rows never regrows the list.
            ArrayList arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                ViitorDBMangager.TranscriptionDetailRow row = new ViitorDBMangager.TranscriptionDetailRow();
                row.id = cursor.getLong(idColumn);
                row.markId = cursor.getLong(markIdColumn);
                row.streamId = cursor.getLong(streamIdColumn);
                row.itemTime = cursor.getLong(itemTimeColumn);
                // recognizeText is checked for NULL so a NULL column becomes a null field; the
                // long columns are read directly.
                if (cursor.isNull(recognizeTextColumn)) {
                    row.recognizeText = null;
                } else {
                    row.recognizeText = cursor.getString(recognizeTextColumn);
                }
                row.taskId = cursor.getLong(taskIdColumn);
                arrayList.add(row);
            }
            return arrayList;
        } finally {
            // The cursor is closed before the query is released; release returns the
            // RoomSQLiteQuery to Room's pool, so it must not be used after this point.
            cursor.close();
            query.release();
        }
    }

    @Override
    public final ArrayList<Long> queryByRecognizeText(String text) {
        // text is bound unchanged as the LIKE pattern; a null text matches no rows. DISTINCT
        // returns each markId once.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT DISTINCT markId FROM TranscriptionHistoryDetailTable WHERE recognizeText LIKE ? ESCAPE '\\'", 1);
        // Callers supply their own wildcards: text "%hello%" matches any recognizeText containing
        // hello, while "hello" matches only text equal to it apart from ASCII case. The ESCAPE
        // clause lets a backslash mark a literal % or _.
        if (text == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, text);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = this.database.query(query, null);
        try {
            ArrayList<Long> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // A NULL markId is added as a null element rather than skipped.
                arrayList.add(cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0)));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override // com.seldara.viitor.ViitorDBMangager.TranscriptionDetailDao
    public final void deleteById(long id) {
        this.database.assertNotSuspendingTransaction();
        // acquire hands out the shared compiled statement, and release in the outer finally
        // returns it even when the transaction fails.
        SupportSQLiteStatement statement = this.deleteAdapter.acquire();
        statement.bindLong(1, id);
        try {
            this.database.beginTransaction();
            try {
                // If executeUpdateDelete() throws, setTransactionSuccessful() is skipped but
                // endTransaction() still runs.
                statement.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.deleteAdapter.release(statement);
        }
    }

    @Override
    public final void deleteByMarkId(long markId) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteByMarkIdQuery.acquire();
        statement.bindLong(1, markId);
        try {
            this.database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.deleteByMarkIdQuery.release(statement);
        }
    }

    @Override
    public final void deleteByMarkIds(ArrayList<Long> markIds) {
        this.database.assertNotSuspendingTransaction();
        StringBuilder sb = new StringBuilder();
        sb.append("delete from TranscriptionHistoryDetailTable where markId in (");
        // one placeholder per markId
        StringUtil.appendPlaceholders(sb, markIds.size());
        sb.append(")");
        // The statement is compiled fresh on each call because the number of placeholders follows
        // the list size. For markIds [5, 9] the SQL ends in (?,?), with 5 bound to argument 1 and
        // 9 to argument 2. An empty list compiles to in ().
        SupportSQLiteStatement statement = this.database.compileStatement(sb.toString());
        int i = 1;
        for (Long l : markIds) {
            // A null element is bound as NULL, which no markId compares equal to, so it deletes
            // nothing.
            if (l == null) {
                statement.bindNull(i);
            } else {
                statement.bindLong(i, l.longValue());
            }
            i++;
        }
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final void updateText(long id, String recognizeText) {
        this.database.assertNotSuspendingTransaction();
        // Argument 1 is the text and argument 2 the row id.
        SupportSQLiteStatement statement = this.updateTextQuery.acquire();
        if (recognizeText == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, recognizeText);
        }
        statement.bindLong(2, id);
        try {
            this.database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.updateTextQuery.release(statement);
        }
    }

    @Override
    public final void updateRecognizeText(long itemTime, String recognizeText) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.updateByItemTimeQuery.acquire();
        if (recognizeText == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, recognizeText);
        }
        // Argument 2 is bound to itemTime, where updateText binds the row id.
        statement.bindLong(2, itemTime);
        try {
            this.database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.updateByItemTimeQuery.release(statement);
        }
    }

    @Override
    public final long insert(ViitorDBMangager.TranscriptionDetailRow row) {
        this.database.assertNotSuspendingTransaction();
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // transaction back, so no id is returned.
        this.database.beginTransaction();
        try {
            // The new row id is what updateText and deleteById are later called with.
            long id = this.insertionAdapter.insertAndReturnId(row);
            this.database.setTransactionSuccessful();
            return id;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final void insertAll(ArrayList<ViitorDBMangager.TranscriptionDetailRow> rows) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // All rows go in one transaction, so a failure partway through rolls back the rows
            // already written by this call.
            this.insertionAdapter.insert(rows);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
