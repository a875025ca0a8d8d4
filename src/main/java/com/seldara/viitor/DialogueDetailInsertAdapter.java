package com.seldara.viitor;

// DialogueHistoryDetailTable 的插入适配器
public final class DialogueDetailInsertAdapter extends B3.d_2 {
    // 将实体字段按顺序绑定到插入语句的参数上
    @Override
    public final void d(H3.f_2 supportSQLiteStatement, Object obj) {
        // obj must be a DialogueDetailRow, or the cast throws ClassCastException.
        ViitorDBMangager.DialogueDetailRow dialogueDetailRow = (ViitorDBMangager.DialogueDetailRow) obj;
        // An id of 0 becomes NULL through nullif(?, 0). With an integer primary key, SQLite then
        // assigns a new id instead of replacing row 0.
        supportSQLiteStatement.C(1, (long) dialogueDetailRow.id);
        supportSQLiteStatement.C(2, (long) dialogueDetailRow.markId);
        supportSQLiteStatement.C(3, (long) dialogueDetailRow.streamId);
        supportSQLiteStatement.C(4, (long) dialogueDetailRow.itemTime);
        // Stored as 1 or 0. getByMarkId reads any nonzero value as true.
        supportSQLiteStatement.C(5, dialogueDetailRow.isleft ? 1 : 0);
        if (dialogueDetailRow.recognizeText == null) {
            supportSQLiteStatement.a0(6);
        } else {
            supportSQLiteStatement.b(6, dialogueDetailRow.recognizeText);
        }
        if (dialogueDetailRow.translateText == null) {
            supportSQLiteStatement.a0(7);
        } else {
            supportSQLiteStatement.b(7, dialogueDetailRow.translateText);
        }
    }

    public DialogueDetailInsertAdapter(B3.i_2 roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String b() {
        // Column order here must match the bind indexes 1 to 7. OR REPLACE overwrites a row whose
        // key already exists.
        return "INSERT OR REPLACE INTO `DialogueHistoryDetailTable` (`id`,`markId`,`streamId`,`itemTime`,`isleft`,`recognizeText`,`translateText`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
    }
}
