/*
 * Reads and writes DialogueHistoryListTable through the Room database given to the constructor,
 * one summary row per markId with its texts and language pair. Writes run inside begin,
 * setTransactionSuccessful and end, so an exception rolls them back; reads fill rows from a pooled
 * query by column position and in finally close the cursor and release the query. The three reads
 * differ only in SQL: all rows, the five newest, or only rows that have matching
 * DialogueHistoryDetailTable entries, each ordered by markId descending.
 */
package com.seldara.viitor;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Iterator;

// DialogueHistoryListTable 的数据访问实现
public final class DialogueListDaoImpl implements ViitorDBMangager.DialogueListDao {

    public final ViitorDBMangager_MessageDataBase_Impl database;
    /**
     * Created once and shared by insert and insertAll.
     */
    public final DialogueListInsertAdapter insertAdapter;

    public DialogueListDaoImpl(ViitorDBMangager_MessageDataBase_Impl database) {
        this.database = database;
        this.insertAdapter = new DialogueListInsertAdapter(database);
        new DialogueListDeleteQuery(database);
    }

    /**
     * One IN statement removes all listed markIds; for [3, 7] the SQL ends in (?,?) with 3 at
     * index 1 and 7 at index 2, and a null element binds NULL, which matches no row.
     */
    @Override
    public final void deleteByMarkIds(ArrayList markIds) {
        // Checked before the statement is compiled, so a call made inside a suspending transaction
        // fails before anything is built or bound.
        this.database.assertNotSuspendingTransaction();
        StringBuilder sb = new StringBuilder();
        sb.append("delete from DialogueHistoryListTable where markId in (");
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
        // Only execution is inside the transaction. endTransaction() in finally always closes it,
        // even when execution throws.
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Columns are read by position, 0 id through 5 dstLang, matching the aliases in the SELECT;
     * reordering the select list would shift every field.
     */
    @Override
    public final ArrayList getAll() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select `DialogueHistoryListTable`.`id` AS `id`, `DialogueHistoryListTable`.`markId` AS `markId`, `DialogueHistoryListTable`.`recognizeText` AS `recognizeText`, `DialogueHistoryListTable`.`translateText` AS `translateText`, `DialogueHistoryListTable`.`srcLang` AS `srcLang`, `DialogueHistoryListTable`.`dstLang` AS `dstLang` from DialogueHistoryListTable order by markId desc", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = this.database.query(query, null);
        try {
            // The list is sized from the cursor's row count before the loop, so each add fits
            // without growth.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // A NULL text column leaves the matching field null rather than an empty string.
                ViitorDBMangager.DialogueListRow row = new ViitorDBMangager.DialogueListRow();
                row.id = cursor.getLong(0);
                row.markId = cursor.getLong(1);
                if (cursor.isNull(2)) {
                    row.recognizeText = null;
                } else {
                    row.recognizeText = cursor.getString(2);
                }
                if (cursor.isNull(3)) {
                    row.translateText = null;
                } else {
                    row.translateText = cursor.getString(3);
                }
                if (cursor.isNull(4)) {
                    row.srcLang = null;
                } else {
                    row.srcLang = cursor.getString(4);
                }
                if (cursor.isNull(5)) {
                    row.dstLang = null;
                } else {
                    row.dstLang = cursor.getString(5);
                }
                arrayList.add(row);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Same mapping as getAll but capped at the five largest markIds; a smaller table returns all
     * its rows and an empty one returns an empty list.
     */
    @Override
    public final ArrayList getLatest() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `DialogueHistoryListTable`.`id` AS `id`, `DialogueHistoryListTable`.`markId` AS `markId`, `DialogueHistoryListTable`.`recognizeText` AS `recognizeText`, `DialogueHistoryListTable`.`translateText` AS `translateText`, `DialogueHistoryListTable`.`srcLang` AS `srcLang`, `DialogueHistoryListTable`.`dstLang` AS `dstLang` FROM DialogueHistoryListTable ORDER BY markId DESC LIMIT 5", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = this.database.query(query, null);
        try {
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                ViitorDBMangager.DialogueListRow row = new ViitorDBMangager.DialogueListRow();
                row.id = cursor.getLong(0);
                row.markId = cursor.getLong(1);
                if (cursor.isNull(2)) {
                    row.recognizeText = null;
                } else {
                    row.recognizeText = cursor.getString(2);
                }
                if (cursor.isNull(3)) {
                    row.translateText = null;
                } else {
                    row.translateText = cursor.getString(3);
                }
                if (cursor.isNull(4)) {
                    row.srcLang = null;
                } else {
                    row.srcLang = cursor.getString(4);
                }
                if (cursor.isNull(5)) {
                    row.dstLang = null;
                } else {
                    row.dstLang = cursor.getString(5);
                }
                arrayList.add(row);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * The inner join gives one row per matching detail row and GROUP BY l.markId folds them back,
     * so a list row with three detail rows is returned once.
     */
    @Override
    public final ArrayList getAllWithDetails() {
        // Same column positions as getAll; list rows without any detail row are left out.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT l.id, l.markId, l.recognizeText, l.translateText, l.srcLang, l.dstLang FROM DialogueHistoryListTable AS l INNER JOIN DialogueHistoryDetailTable AS d ON l.markId = d.markId GROUP BY l.markId ORDER BY l.markId DESC", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = this.database.query(query, null);
        try {
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                ViitorDBMangager.DialogueListRow row = new ViitorDBMangager.DialogueListRow();
                row.id = cursor.getLong(0);
                row.markId = cursor.getLong(1);
                if (cursor.isNull(2)) {
                    row.recognizeText = null;
                } else {
                    row.recognizeText = cursor.getString(2);
                }
                if (cursor.isNull(3)) {
                    row.translateText = null;
                } else {
                    row.translateText = cursor.getString(3);
                }
                if (cursor.isNull(4)) {
                    row.srcLang = null;
                } else {
                    row.srcLang = cursor.getString(4);
                }
                if (cursor.isNull(5)) {
                    row.dstLang = null;
                } else {
                    row.dstLang = cursor.getString(5);
                }
                arrayList.add(row);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * One transaction covers all rows; if any insert throws, none of them is kept.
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

    /**
     * A row with id 0 gets a new id from SQLite; any other id overwrites a conflicting row.
     */
    @Override
    public final void insert(ViitorDBMangager.DialogueListRow row) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(row);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
