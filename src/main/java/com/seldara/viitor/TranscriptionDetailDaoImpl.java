package com.seldara.viitor;

import android.database.Cursor;

import java.util.ArrayList;

/**
 * DAO that reads TranscriptionHistoryDetailTable into Conversation objects and writes or deletes
 * them through its two adapters.
 */
public final class TranscriptionDetailDaoImpl implements ViitorDBMangager.TranscriptionDetailDao {

    public final k1.o_2 database;

    public final TranscriptionDetailInsertionAdapter insertionAdapter;

    public final TranscriptionDetailDeleteAdapter deleteAdapter;

    public TranscriptionDetailDaoImpl(final ViitorDBMangager.MessageDataBase database) {
        this.database = database;
        u6.h_2.e(database, "database");
        this.insertionAdapter = new TranscriptionDetailInsertionAdapter(database);
        this.deleteAdapter = new TranscriptionDetailDeleteAdapter(database);
    }

    @Override // com.seldara.viitor.ViitorDBMangager.TranscriptionDetailDao
    public final ArrayList queryByConversation(long markId) {
        k1.q_2 query = k1.q_2.S(1, "select * from TranscriptionHistoryDetailTable where markId = ?;");
        query.e(1, markId);
        this.database.b();
        Cursor cursor = this.database.l(query, null);
        try {
            int idColumn = m1.a_2.a(cursor, "id");
            int markIdColumn = m1.a_2.a(cursor, "markId");
            int streamIdColumn = m1.a_2.a(cursor, "streamId");
            int itemTimeColumn = m1.a_2.a(cursor, "itemTime");
            int recognizeTextColumn = m1.a_2.a(cursor, "recognizeText");
            int taskIdColumn = m1.a_2.a(cursor, "taskId");
            ArrayList arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                ViitorDBMangager.Conversation conversation = new ViitorDBMangager.Conversation();
                conversation.id = cursor.getLong(idColumn);
                conversation.createdAt = cursor.getLong(markIdColumn);
                conversation.updatedAt = cursor.getLong(streamIdColumn);
                conversation.lastMessageId = cursor.getLong(itemTimeColumn);
                // A NULL recognizeText stays null rather than being read as a string.
                if (cursor.isNull(recognizeTextColumn)) {
                    conversation.title = null;
                } else {
                    conversation.title = cursor.getString(recognizeTextColumn);
                }
                conversation.unreadCount = cursor.getLong(taskIdColumn);
                arrayList.add(conversation);
            }
            return arrayList;
        } finally {
            // The cursor and query are released even if reading a row throws.
            cursor.close();
            query.T();
        }
    }

    @Override // com.seldara.viitor.ViitorDBMangager.TranscriptionDetailDao
    public final void delete(long conversationId) {
        this.database.b();
        // The statement is bound before the try, and the outer finally hands it back to the
        // adapter whatever happens inside.
        o1.f_2 statement = this.deleteAdapter.a();
        statement.e(1, conversationId);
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
            this.deleteAdapter.d(statement);
        }
    }

    @Override
    public final void insert(ViitorDBMangager.Conversation conversation) {
        this.database.b();
        this.database.c();
        try {
            this.insertionAdapter.f(conversation);
            this.database.m();
        } finally {
            this.database.j();
        }
    }
}
