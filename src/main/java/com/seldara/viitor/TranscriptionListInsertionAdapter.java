package com.seldara.viitor;

public final class TranscriptionListInsertionAdapter extends k1.d_2 {
    @Override
    public final String c() {
        // nullif stores an id of 0 as NULL, so a draft with id 0 is written without an explicit
        // id. A row that conflicts on a key is replaced.
        return "INSERT OR REPLACE INTO `TranscriptionHistoryListTable` (`id`,`markId`,`recognizeText`) VALUES (nullif(?, 0),?,?)";
    }

    @Override // k1.d_2
    public final void e(o1.f_2 statement, Object value) {
        ViitorDBMangager.Draft draft = (ViitorDBMangager.Draft) value;
        // updatedAt is written to markId and content to recognizeText. A null content is bound as
        // NULL.
        statement.e(1, draft.id);
        statement.e(2, draft.updatedAt);
        String str = draft.content;
        if (str == null) {
            statement.c(3);
        } else {
            statement.a(3, str);
        }
    }

    public TranscriptionListInsertionAdapter(k1.o_2 database) {
        super(database);
    }
}
