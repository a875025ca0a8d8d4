/*
 * Reads and writes DialogueHistoryDetailTable through the Room database given to the constructor.
 * Each write checks that no suspending transaction is active, then runs between beginTransaction
 * and endTransaction, marking success only after the statement finishes, so a throw rolls it back.
 * Each read acquires a pooled RoomSQLiteQuery, copies every cursor row into a new list, and in
 * finally closes the cursor and releases the query. markId is the key used both for lookup and for
 * bulk delete.
 */
package com.seldara.viitor;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Iterator;

// DialogueHistoryDetailTable 的数据访问实现
public final class DialogueDetailDaoImpl implements ViitorDBMangager.DialogueDetailDao {

    public final ViitorDBMangager_MessageDataBase_Impl database;
    /**
     * Created once per DAO and shared by insert and insertAll, which both write through its INSERT
     * OR REPLACE statement.
     */
    public final DialogueDetailInsertAdapter insertAdapter;

    public DialogueDetailDaoImpl(ViitorDBMangager_MessageDataBase_Impl database) {
        this.database = database;
        this.insertAdapter = new DialogueDetailInsertAdapter(database);
        new DialogueDetailDeleteQuery(database);
    }

    /**
     * Deletes every row whose markId is in the list with one statement; for [3, 7] the SQL ends in
     * (?,?), 3 is bound at index 1 and 7 at index 2. A null element binds NULL, which matches no
     * row under IN, and an empty list produces in ().
     */
    @Override
    public final void deleteByMarkIds(ArrayList markIds) {
        this.database.assertNotSuspendingTransaction();
        StringBuilder sb = new StringBuilder();
        sb.append("delete from DialogueHistoryDetailTable where markId in (");
        // 追加与 markId 个数相同的占位符
        StringUtil.appendPlaceholders(sb, markIds.size());
        sb.append(")");
        SupportSQLiteStatement statement = this.database.compileStatement(sb.toString());
        int i = 1;
        Iterator it = markIds.iterator();
        while (it.hasNext()) {
            Long l = (Long) it.next();
            if (l == null) {
                statement.bindNull(i);
            } else {
                statement.bindLong(i, l.longValue());
            }
            i++;
        }
        // The statement is built and bound before the transaction starts. endTransaction() in
        // finally always closes the transaction, even when execution throws.
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns each markId once whose recognized or translated text matches; the text is used as
     * the LIKE pattern as given, so the caller must add % for a substring match and may escape %
     * or _ with a backslash. A null text binds NULL to both, LIKE yields NULL, and the list is
     * empty.
     */
    @Override
    public final ArrayList queryByRecognizeText(String text) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT DISTINCT markId FROM DialogueHistoryDetailTable WHERE recognizeText LIKE ? ESCAPE '\\' OR translateText LIKE ? ESCAPE '\\'", 2);
        // 两个 LIKE 参数使用同一个文本
        if (text == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, text);
        }
        if (text == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, text);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = this.database.query(query, null);
        try {
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // A NULL markId is kept as a null element, not skipped.
                arrayList.add(cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0)));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Loads every row with this markId in the order SQLite returns them, as there is no ORDER BY;
     * columns are found by name, so a renamed column throws IllegalArgumentException before any
     * row is read.
     */
    @Override
    public final ArrayList getByMarkId(long markId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from DialogueHistoryDetailTable where markId = ?;", 1);
        query.bindLong(1, markId);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = this.database.query(query, null);
        try {
            // 查找各列的索引
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int markIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "markId");
            int streamIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "streamId");
            int itemTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "itemTime");
            int isleftIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isleft");
            int recognizeTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "recognizeText");
            int translateTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "translateText");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                long rowMarkId = cursor.getLong(markIdIndex);
                long streamId = cursor.getLong(streamIdIndex);
                long itemTime = cursor.getLong(itemTimeIndex);
                // Any nonzero stored value reads as true.
                boolean isleft = cursor.getInt(isleftIndex) != 0;
                String recognizeText = cursor.isNull(recognizeTextIndex) ? null : cursor.getString(recognizeTextIndex);
                String translateText = cursor.isNull(translateTextIndex) ? null : cursor.getString(translateTextIndex);
                ViitorDBMangager.DialogueDetailRow detailRow = new ViitorDBMangager.DialogueDetailRow(rowMarkId, streamId, itemTime, isleft, recognizeText, translateText);
                // id is not a constructor argument, so it is set on the row afterwards.
                detailRow.id = cursor.getLong(idIndex);
                arrayList.add(detailRow);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * With id 0 the adapter's nullif(?, 0) binds NULL and SQLite assigns a new id.
     */
    @Override
    public final void insert(ViitorDBMangager.DialogueDetailRow detailRow) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(detailRow);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * All rows share one transaction, so an exception part-way leaves none of them written.
     */
    @Override
    public final void insertAll(ArrayList rows) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(rows);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
