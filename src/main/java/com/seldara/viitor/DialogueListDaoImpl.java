package com.seldara.viitor;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Iterator;

// DialogueHistoryListTable 的数据访问实现
public final class DialogueListDaoImpl implements ViitorDBMangager.DialogueListDao {

    public final ViitorDBMangager_MessageDataBase_Impl database;
    public final DialogueListInsertAdapter insertAdapter;

    public DialogueListDaoImpl(ViitorDBMangager_MessageDataBase_Impl database) {
        this.database = database;
        this.insertAdapter = new DialogueListInsertAdapter(database);
        new DialogueListDeleteQuery(database);
    }

    @Override
    public final void deleteByMarkIds(ArrayList markIds) {
        this.database.b();
        StringBuilder sb = new StringBuilder();
        sb.append("delete from DialogueHistoryListTable where markId in (");
        // 追加与 markId 个数相同的占位符
        D3.b_2.b(markIds.size(), sb);
        sb.append(")");
        H3.f_2 statement = this.database.e(sb.toString());
        // Bind indexes start at 1. A null entry binds NULL and matches no row.
        int i = 1;
        Iterator it = markIds.iterator();
        while (it.hasNext()) {
            Long l = (Long) it.next();
            if (l == null) {
                statement.a0(i);
            } else {
                statement.C(i, l.longValue());
            }
            i++;
        }
        // Only execution is inside the transaction. l() in finally always closes it, even when
        // execution throws.
        this.database.c();
        try {
            statement.q();
            this.database.o();
        } finally {
            this.database.l();
        }
    }

    @Override
    public final ArrayList getAll() {
        // Columns are read by position 0 to 5, matching the select list. Reordering the select
        // list means updating every index below. Newest markId comes first.
        B3.k_2 query = B3.k_2.c(0, "select `DialogueHistoryListTable`.`id` AS `id`, `DialogueHistoryListTable`.`markId` AS `markId`, `DialogueHistoryListTable`.`recognizeText` AS `recognizeText`, `DialogueHistoryListTable`.`translateText` AS `translateText`, `DialogueHistoryListTable`.`srcLang` AS `srcLang`, `DialogueHistoryListTable`.`dstLang` AS `dstLang` from DialogueHistoryListTable order by markId desc");
        this.database.b();
        Cursor cursor = this.database.n(query, null);
        try {
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // Null columns stay null in the row, never an empty string.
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
            // The cursor is closed and the query released even if reading throws.
            cursor.close();
            query.h();
        }
    }

    @Override
    public final ArrayList getLatest() {
        // Same column positions as getAll, but limited to the five rows with the highest markId.
        // Fewer rows come back if the table holds fewer.
        B3.k_2 query = B3.k_2.c(0, "SELECT `DialogueHistoryListTable`.`id` AS `id`, `DialogueHistoryListTable`.`markId` AS `markId`, `DialogueHistoryListTable`.`recognizeText` AS `recognizeText`, `DialogueHistoryListTable`.`translateText` AS `translateText`, `DialogueHistoryListTable`.`srcLang` AS `srcLang`, `DialogueHistoryListTable`.`dstLang` AS `dstLang` FROM DialogueHistoryListTable ORDER BY markId DESC LIMIT 5");
        this.database.b();
        Cursor cursor = this.database.n(query, null);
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
            query.h();
        }
    }

    @Override
    public final void insert(ViitorDBMangager.DialogueListRow row) {
        this.database.b();
        // The insert runs inside its own transaction, and finally always ends it.
        this.database.c();
        try {
            this.insertAdapter.e(row);
            this.database.o();
        } finally {
            this.database.l();
        }
    }
}
