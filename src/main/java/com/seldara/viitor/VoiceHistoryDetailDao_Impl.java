/*
 * Implements the voice-detail DAO on the Room database passed to the constructor. Every write
 * asserts that no suspending transaction is active, then runs inside its own transaction. That
 * transaction is marked successful only after the statement returns, and `finally` always ends it.
 * Reads bind a pooled `RoomSQLiteQuery`, copy the cursor into an `ArrayList`, and close the cursor
 * and release the query in `finally`. Single-row delete reuses the shared statement from
 * `deleteAdapter`. Bulk delete compiles a fresh statement with one placeholder per id, and inserts
 * hand binding to `insertionAdapter`.
 */
package com.seldara.viitor;

import android.database.Cursor;

import java.util.ArrayList;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class VoiceHistoryDetailDao_Impl implements ViitorDBMangager.VoiceDetailDao {
    /**
     * The database every method runs on; it is also passed to both adapters.
     */
    public final ViitorDBMangager_MessageDataBase_Impl database;

    public final VoiceHistoryDetailInsertionAdapter insertionAdapter;

    /**
     * Holds one reusable delete statement, which `deleteByMarkId` acquires and releases on each
     * call.
     */
    public final VoiceHistoryDetailDeleteQuery deleteAdapter;

    public VoiceHistoryDetailDao_Impl(ViitorDBMangager_MessageDataBase_Impl database) {
        this.database = database;
        this.insertionAdapter = new VoiceHistoryDetailInsertionAdapter(database);
        this.deleteAdapter = new VoiceHistoryDetailDeleteQuery(database);
    }

    // Deletes every detail row whose markId is in the given list.
    @Override
    public final void deleteByMarkIds(ArrayList list) {
        RoomDatabase roomDatabase = this.database;
        // Room's guard against blocking database work inside a suspending transaction.
        roomDatabase.assertNotSuspendingTransaction();
        StringBuilder builder = new StringBuilder();
        builder.append("delete from VoiceHistoryDetailTable where markId in (");
        // Adds one comma-separated `?` per element, so a list of three ids gives `in (?,?,?)`.
        StringUtil.appendPlaceholders(builder, list.size());
        builder.append(")");
        SupportSQLiteStatement compileStatement = roomDatabase.compileStatement(builder.toString());
        // SQLite parameter indexes start at 1, and the index moves up once per element so each
        // value fills its own placeholder. A null element binds NULL, which `IN` never matches.
        int i = 1;
        // Elements must be `Long` or null; anything else fails this cast.
        for (Long l : (ArrayList<Long>) list) {
            if (l == null) {
                compileStatement.bindNull(i);
            } else {
                compileStatement.bindLong(i, l.longValue());
            }
            i++;
        }
        roomDatabase.beginTransaction();
        // The finally block runs even when execution throws, so the transaction is always ended.
        try {
            compileStatement.executeUpdateDelete();
            // Without this call, `endTransaction` rolls the delete back.
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    @Override
    public final void deleteByMarkId(long markId) {
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotSuspendingTransaction();
        // markId is bound before the try. The outer finally hands the statement back to
        // deleteAdapter even if execution or endTransaction throws.
        SupportSQLiteStatement statement = this.deleteAdapter.acquire();
        statement.bindLong(1, markId);
        try {
            roomDatabase.beginTransaction();
            try {
                statement.executeUpdateDelete();
                roomDatabase.setTransactionSuccessful();
            } finally {
                roomDatabase.endTransaction();
            }
        } finally {
            this.deleteAdapter.release(statement);
        }
    }

    @Override
    public final ArrayList<Long> queryByRecognizeText(String str) {
        // The same text fills both placeholders, so a markId matches if either column matches. The
        // caller supplies any `%` or `_` wildcards, with backslash as the escape. `DISTINCT`
        // returns each markId once even when several of its rows match. For example, `"%hi%"`
        // finds rows containing "hi" in either text.
        RoomSQLiteQuery c = RoomSQLiteQuery.acquire("SELECT DISTINCT markId FROM VoiceHistoryDetailTable WHERE recognizeText LIKE ? ESCAPE '\\' OR translateText LIKE ? ESCAPE '\\'", 2);
        if (str == null) {
            c.bindNull(1);
        } else {
            c.bindString(1, str);
        }
        if (str == null) {
            c.bindNull(2);
        } else {
            c.bindString(2, str);
        }
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotSuspendingTransaction();
        // No cancellation signal is passed, so the query cannot be cancelled.
        Cursor query = roomDatabase.query(c, null);
        try {
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                // A NULL markId becomes a null list element instead of 0.
                arrayList.add(query.isNull(0) ? null : Long.valueOf(query.getLong(0)));
            }
            return arrayList;
        } finally {
            query.close();
            // Returns the query object to Room's pool, so it must not be used after this.
            c.release();
        }
    }

    @Override
    public final ArrayList<ViitorDBMangager.VoiceDetailRow> getByMarkId(long j) {
        RoomSQLiteQuery c = RoomSQLiteQuery.acquire("select * from VoiceHistoryDetailTable where markId = ?;", 1);
        c.bindLong(1, j);
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotSuspendingTransaction();
        Cursor query = roomDatabase.query(c, null);
        try {
            // Columns are looked up by name once, so the order of `select *` does not matter. A
            // missing column throws here.
            int a = CursorUtil.getColumnIndexOrThrow(query, "id");
            int a2 = CursorUtil.getColumnIndexOrThrow(query, "markId");
            int a3 = CursorUtil.getColumnIndexOrThrow(query, "streamId");
            int a4 = CursorUtil.getColumnIndexOrThrow(query, "itemTime");
            int a5 = CursorUtil.getColumnIndexOrThrow(query, "recognizeText");
            int a6 = CursorUtil.getColumnIndexOrThrow(query, "translateText");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                ViitorDBMangager.VoiceDetailRow voiceHistoryDetail = new ViitorDBMangager.VoiceDetailRow();
                voiceHistoryDetail.id = query.getLong(a);
                voiceHistoryDetail.markId = query.getLong(a2);
                voiceHistoryDetail.streamId = query.getLong(a3);
                voiceHistoryDetail.itemTime = query.getLong(a4);
                // NULL text columns stay null on the row rather than being read as strings.
                String string = null;
                if (query.isNull(a5)) {
                    voiceHistoryDetail.recognizeText = null;
                } else {
                    voiceHistoryDetail.recognizeText = query.getString(a5);
                }
                if (!query.isNull(a6)) {
                    string = query.getString(a6);
                }
                voiceHistoryDetail.translateText = string;
                arrayList.add(voiceHistoryDetail);
            }
            return arrayList;
        } finally {
            query.close();
            c.release();
        }
    }

    @Override
    public final void insert(ViitorDBMangager.VoiceDetailRow voiceHistoryDetail) {
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            // Binding of the row is left to `insertionAdapter`; this method only wraps it in a
            // transaction.
            this.insertionAdapter.insert(voiceHistoryDetail);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    @Override
    public final void insertAll(ArrayList<ViitorDBMangager.VoiceDetailRow> rows) {
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            // The whole list is written in one transaction, so if any insert throws, none of the
            // rows are committed.
            this.insertionAdapter.insert(rows);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }
}
