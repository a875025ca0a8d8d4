package com.seldara.viitor;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Iterator;

// DialogueHistoryDetailTable 的数据访问实现
public final class DialogueDetailDaoImpl implements ViitorDBMangager.DialogueDetailDao {

    public final ViitorDBMangager_MessageDataBase_Impl database;
    public final DialogueDetailInsertAdapter insertAdapter;

    public DialogueDetailDaoImpl(ViitorDBMangager_MessageDataBase_Impl database) {
        this.database = database;
        this.insertAdapter = new DialogueDetailInsertAdapter(database);
        new DialogueDetailDeleteQuery(database);
    }

    @Override
    public final void deleteByMarkIds(ArrayList markIds) {
        this.database.b();
        StringBuilder sb = new StringBuilder();
        sb.append("delete from DialogueHistoryDetailTable where markId in (");
        // 追加与 markId 个数相同的占位符
        D3.b_2.b(markIds.size(), sb);
        sb.append(")");
        H3.f_2 statement = this.database.e(sb.toString());
        // Bind indexes start at 1. A null markId binds NULL, which never equals any row, so it
        // deletes nothing.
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
        // The statement is built and bound before the transaction starts. l() in finally always
        // closes the transaction, even when execution throws.
        this.database.c();
        try {
            statement.q();
            this.database.o();
        } finally {
            this.database.l();
        }
    }

    @Override
    public final ArrayList queryByRecognizeText(String text) {
        // text is bound unchanged, so the caller must add % or _ wildcards and escape literal ones
        // with a backslash. A null text matches no rows.
        B3.k_2 query = B3.k_2.c(2, "SELECT DISTINCT markId FROM DialogueHistoryDetailTable WHERE recognizeText LIKE ? ESCAPE '\\' OR translateText LIKE ? ESCAPE '\\'");
        // 两个 LIKE 参数使用同一个文本
        if (text == null) {
            query.a0(1);
        } else {
            query.b(1, text);
        }
        if (text == null) {
            query.a0(2);
        } else {
            query.b(2, text);
        }
        this.database.b();
        Cursor cursor = this.database.n(query, null);
        try {
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(cursor.isNull(0) ? null : Long.valueOf(cursor.getLong(0)));
            }
            return arrayList;
        } finally {
            // The cursor is closed and the query released even if reading throws.
            cursor.close();
            query.h();
        }
    }

    @Override
    public final ArrayList getByMarkId(long markId) {
        B3.k_2 query = B3.k_2.c(1, "select * from DialogueHistoryDetailTable where markId = ?;");
        query.C(1, markId);
        this.database.b();
        Cursor cursor = this.database.n(query, null);
        try {
            // 查找各列的索引
            int idIndex = D3.a_2.a(cursor, "id");
            int markIdIndex = D3.a_2.a(cursor, "markId");
            int streamIdIndex = D3.a_2.a(cursor, "streamId");
            int itemTimeIndex = D3.a_2.a(cursor, "itemTime");
            int isleftIndex = D3.a_2.a(cursor, "isleft");
            int recognizeTextIndex = D3.a_2.a(cursor, "recognizeText");
            int translateTextIndex = D3.a_2.a(cursor, "translateText");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                long rowMarkId = cursor.getLong(markIdIndex);
                long streamId = cursor.getLong(streamIdIndex);
                long itemTime = cursor.getLong(itemTimeIndex);
                boolean isleft = cursor.getInt(isleftIndex) != 0;
                String recognizeText = cursor.isNull(recognizeTextIndex) ? null : cursor.getString(recognizeTextIndex);
                String translateText = cursor.isNull(translateTextIndex) ? null : cursor.getString(translateTextIndex);
                ViitorDBMangager.DialogueDetailRow detailRow = new ViitorDBMangager.DialogueDetailRow(rowMarkId, streamId, itemTime, isleft, recognizeText, translateText);
                // The id is set after construction because the row constructor does not take it.
                detailRow.id = cursor.getLong(idIndex);
                arrayList.add(detailRow);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.h();
        }
    }

    @Override
    public final void insert(ViitorDBMangager.DialogueDetailRow detailRow) {
        this.database.b();
        // The insert runs inside its own transaction, and finally always ends it.
        this.database.c();
        try {
            this.insertAdapter.e(detailRow);
            this.database.o();
        } finally {
            this.database.l();
        }
    }
}
