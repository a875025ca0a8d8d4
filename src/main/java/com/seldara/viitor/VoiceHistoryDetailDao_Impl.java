package com.seldara.viitor;

import android.database.Cursor;

import java.util.ArrayList;

import room.RoomDatabase;
import room.RoomSQLiteQuery;
import roomutil.CursorUtil;
import roomutil.StringUtil;
import sqlite.SupportSQLiteStatement;

/**
 * Every query reads through the database passed to the constructor, and every write goes through
 * it too.
 */
public final class VoiceHistoryDetailDao_Impl implements ViitorDBMangager.VoiceHistoryDetailDao {
    public final ViitorDBMangager_MessageDataBase_Impl database;

    public final VoiceHistoryDetailInsertionAdapter insertionAdapter;

    public VoiceHistoryDetailDao_Impl(ViitorDBMangager_MessageDataBase_Impl database) {
        this.database = database;
        this.insertionAdapter = new VoiceHistoryDetailInsertionAdapter(database);
        new VoiceHistoryDetailDeleteStatement(database);
    }

    // Deletes every detail row whose markId is in the given list.
    @Override
    public final void insertAll(ArrayList list) {
        RoomDatabase roomDatabase = this.database;
        roomDatabase.b();
        StringBuilder builder = new StringBuilder();
        builder.append("delete from VoiceHistoryDetailTable where markId in (");
        StringUtil.b(list.size(), builder);
        builder.append(")");
        SupportSQLiteStatement compileStatement = roomDatabase.e(builder.toString());
        int i = 1;
        // SQLite parameter indexes start at 1, so i begins at 1 and the loop binds the list
        // elements in order.
        for (Long l : (ArrayList<Long>) list) {
            if (l == null) {
                compileStatement.a0(i);
            } else {
                compileStatement.C(i, l.longValue());
            }
            i++;
        }
        roomDatabase.c();
        // The finally block runs even when execution throws, so the call that closes the step at
        // 44 always runs.
        try {
            compileStatement.q();
            roomDatabase.o();
        } finally {
            roomDatabase.l();
        }
    }

    @Override
    public final ArrayList queryByRecognizeText(String str) {
        // The same text is bound to both placeholders, so a row matches when either column matches
        // it. The value reaches LIKE unchanged: callers add any % or _ wildcards themselves and
        // escape literal ones with a backslash. DISTINCT keeps a markId from repeating when
        // several of its rows match.
        RoomSQLiteQuery c = RoomSQLiteQuery.c(2, "SELECT DISTINCT markId FROM VoiceHistoryDetailTable WHERE recognizeText LIKE ? ESCAPE '\\' OR translateText LIKE ? ESCAPE '\\'");
        if (str == null) {
            c.a0(1);
        } else {
            c.b(1, str);
        }
        if (str == null) {
            c.a0(2);
        } else {
            c.b(2, str);
        }
        RoomDatabase roomDatabase = this.database;
        roomDatabase.b();
        Cursor query = roomDatabase.n(c, null);
        try {
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                // A NULL markId is kept as a null element, not skipped.
                arrayList.add(query.isNull(0) ? null : Long.valueOf(query.getLong(0)));
            }
            return arrayList;
        } finally {
            // The cursor is closed even if reading a row throws.
            query.close();
            c.h();
        }
    }

    @Override
    public final ArrayList getByMarkId(long j) {
        RoomSQLiteQuery c = RoomSQLiteQuery.c(1, "select * from VoiceHistoryDetailTable where markId = ?;");
        c.C(1, j);
        RoomDatabase roomDatabase = this.database;
        roomDatabase.b();
        Cursor query = roomDatabase.n(c, null);
        try {
            // Columns are looked up by name once, so the order of columns returned by select *
            // does not matter.
            int a = CursorUtil.a(query, "id");
            int a2 = CursorUtil.a(query, "markId");
            int a3 = CursorUtil.a(query, "streamId");
            int a4 = CursorUtil.a(query, "itemTime");
            int a5 = CursorUtil.a(query, "recognizeText");
            int a6 = CursorUtil.a(query, "translateText");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                ViitorDBMangager.VoiceHistoryDetail voiceHistoryDetail = new ViitorDBMangager.VoiceHistoryDetail();
                voiceHistoryDetail.id = query.getLong(a);
                voiceHistoryDetail.markId = query.getLong(a2);
                voiceHistoryDetail.streamId = query.getLong(a3);
                voiceHistoryDetail.itemTime = query.getLong(a4);
                // A NULL translateText column leaves the field null.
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
            c.h();
        }
    }

    @Override
    public final void insert(ViitorDBMangager.VoiceHistoryDetail voiceHistoryDetail) {
        RoomDatabase roomDatabase = this.database;
        roomDatabase.b();
        roomDatabase.c();
        try {
            this.insertionAdapter.e(voiceHistoryDetail);
            roomDatabase.o();
        } finally {
            roomDatabase.l();
        }
    }
}
