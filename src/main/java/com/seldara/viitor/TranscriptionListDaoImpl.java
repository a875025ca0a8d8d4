package com.seldara.viitor;

import android.database.Cursor;

import java.util.ArrayList;

public final class TranscriptionListDaoImpl implements ViitorDBMangager.DraftDao {

    public final k1.o_2 database;

    public final TranscriptionListInsertionAdapter insertionAdapter;

    public final TranscriptionListDeleteQuery deleteQuery;

    public TranscriptionListDaoImpl(final ViitorDBMangager.MessageDataBase database) {
        this.database = database;
        u6.h_2.e(database, "database");
        this.insertionAdapter = new TranscriptionListInsertionAdapter(database);
        this.deleteQuery = new TranscriptionListDeleteQuery(database);
    }

    @Override
    public final ArrayList queryAll() {
        k1.q_2 query = k1.q_2.S(0, "select `TranscriptionHistoryListTable`.`id` AS `id`, `TranscriptionHistoryListTable`.`markId` AS `markId`, `TranscriptionHistoryListTable`.`recognizeText` AS `recognizeText` from TranscriptionHistoryListTable order by markId desc");
        this.database.b();
        Cursor cursor = this.database.l(query, null);
        try {
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                ViitorDBMangager.Draft draft = new ViitorDBMangager.Draft();
                // Columns are read by position, so the select list must stay id, markId,
                // recognizeText. markId is stored in updatedAt.
                draft.id = cursor.getLong(0);
                draft.updatedAt = cursor.getLong(1);
                // A NULL recognizeText becomes a null content.
                if (cursor.isNull(2)) {
                    draft.content = null;
                } else {
                    draft.content = cursor.getString(2);
                }
                arrayList.add(draft);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.T();
        }
    }

    @Override
    public final void insert(ViitorDBMangager.Draft draft) {
        this.database.b();
        this.database.c();
        try {
            this.insertionAdapter.f(draft);
            this.database.m();
        } finally {
            this.database.j();
        }
    }

    @Override
    public final void deleteById(long createdAt) {
        this.database.b();
        k1.s_2 sharedStatement = this.deleteQuery;
        o1.f_2 statement = sharedStatement.a();
        statement.e(1, createdAt);
        try {
            this.database.c();
            try {
                // If s() throws, m() is skipped but j() still runs.
                statement.s();
                this.database.m();
            } finally {
                this.database.j();
            }
        } finally {
            // The shared statement is handed back even if the delete throws.
            sharedStatement.d(statement);
        }
    }
}
