/*
 * Reads and writes TranscriptionHistoryListTable for the TranscriptionListDao interface using the
 * same Room pattern as the detail DAO. Reads use pooled RoomSQLiteQuery objects, and writes use a
 * shared delete statement or an insertion adapter, with each write wrapped in a transaction.
 * getAll returns every row, and getAllWithDetails returns only the rows whose markId also has rows
 * in TranscriptionHistoryDetailTable. Both return the highest markId first. Each method starts
 * with assertNotSuspendingTransaction.
 */
package com.seldara.viitor;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class TranscriptionListDaoImpl implements ViitorDBMangager.TranscriptionListDao {

    public final RoomDatabase database;

    /**
     * Its SQL is INSERT OR REPLACE, so insert and insertAll overwrite a stored row on a key
     * conflict instead of failing.
     */
    public final TranscriptionListInsertionAdapter insertionAdapter;

    /**
     * The shared delete-by-markId statement, acquired and released once per deleteByMarkId call.
     */
    public final TranscriptionListDeleteQuery deleteQuery;

    public TranscriptionListDaoImpl(final ViitorDBMangager.MessageDataBase database) {
        this.database = database;
        Intrinsics.checkNotNullParameter(database, "database");
        this.insertionAdapter = new TranscriptionListInsertionAdapter(database);
        this.deleteQuery = new TranscriptionListDeleteQuery(database);
    }

    @Override
    public final ArrayList getAll() {
        // The query takes no arguments, so the argument count is 0.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select `TranscriptionHistoryListTable`.`id` AS `id`, `TranscriptionHistoryListTable`.`markId` AS `markId`, `TranscriptionHistoryListTable`.`recognizeText` AS `recognizeText`, `TranscriptionHistoryListTable`.`srcLang` AS `srcLang` from TranscriptionHistoryListTable order by markId desc", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = this.database.query(query, null);
        try {
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                ViitorDBMangager.TranscriptionListRow row = new ViitorDBMangager.TranscriptionListRow();
                // Columns are read by position, so the select list must stay id, markId,
                // recognizeText, srcLang.
                row.id = cursor.getLong(0);
                row.markId = cursor.getLong(1);
                // A NULL column becomes a null field.
                if (cursor.isNull(2)) {
                    row.recognizeText = null;
                } else {
                    row.recognizeText = cursor.getString(2);
                }
                if (cursor.isNull(3)) {
                    row.srcLang = null;
                } else {
                    row.srcLang = cursor.getString(3);
                }
                arrayList.add(row);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public final ArrayList getAllWithDetails() {
        // Same positions as getAll; list rows without any detail row are left out.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT l.id, l.markId, l.recognizeText, l.srcLang FROM TranscriptionHistoryListTable AS l INNER JOIN TranscriptionHistoryDetailTable AS d ON l.markId = d.markId GROUP BY l.markId ORDER BY l.markId DESC", 0);
        // The join yields one row per detail row, and GROUP BY l.markId folds those back into one
        // row per markId, so a list row with three details appears once.
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = this.database.query(query, null);
        try {
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                ViitorDBMangager.TranscriptionListRow row = new ViitorDBMangager.TranscriptionListRow();
                row.id = cursor.getLong(0);
                row.markId = cursor.getLong(1);
                if (cursor.isNull(2)) {
                    row.recognizeText = null;
                } else {
                    row.recognizeText = cursor.getString(2);
                }
                if (cursor.isNull(3)) {
                    row.srcLang = null;
                } else {
                    row.srcLang = cursor.getString(3);
                }
                arrayList.add(row);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public final void insert(ViitorDBMangager.TranscriptionListRow row) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // If the insert throws, the transaction is not marked successful and nothing is
            // committed.
            this.insertionAdapter.insert(row);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final void insertAll(ArrayList rows) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The whole list goes in one transaction, so a failure partway through rolls back
            // every row written by this call.
            this.insertionAdapter.insert(rows);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final void deleteByMarkId(long markId) {
        this.database.assertNotSuspendingTransaction();
        // The statement is held in a local so the same object is used for both acquire and
        // release.
        SharedSQLiteStatement sharedStatement = this.deleteQuery;
        SupportSQLiteStatement statement = sharedStatement.acquire();
        statement.bindLong(1, markId);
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
            // The statement is returned to the shared slot even when the delete throws.
            sharedStatement.release(statement);
        }
    }

    @Override
    public final void deleteByMarkIds(ArrayList markIds) {
        this.database.assertNotSuspendingTransaction();
        StringBuilder sb = new StringBuilder();
        sb.append("delete from TranscriptionHistoryListTable where markId in (");
        // one placeholder per markId
        StringUtil.appendPlaceholders(sb, markIds.size());
        sb.append(")");
        // The statement is compiled per call because the placeholder count follows the list size.
        // For example, markIds [3, 7, 8] gives in (?,?,?) with 3, 7 and 8 bound in that order.
        SupportSQLiteStatement statement = this.database.compileStatement(sb.toString());
        int i = 1;
        for (Object o : markIds) {
            // Elements of the raw list must be Long or null; any other type throws
            // ClassCastException here, after compilation but before anything is deleted.
            Long l = (Long) o;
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
}
