package com.seldara.viitor;

public final class TranscriptionListDeleteQuery extends k1.s_2 {
    @Override // k1.s_2
    public final String c() {
        // Removes every row with the given markId, not one row by id.
        return "delete from TranscriptionHistoryListTable where markId = ?";
    }

    public TranscriptionListDeleteQuery(k1.o_2 database) {
        super(database);
    }
}
