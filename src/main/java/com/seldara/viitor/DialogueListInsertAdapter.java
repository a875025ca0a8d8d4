package com.seldara.viitor;

// DialogueHistoryListTable 的插入适配器
public final class DialogueListInsertAdapter extends B3.d_2 {
    // 将实体字段按顺序绑定到插入语句的参数上
    @Override
    public final void d(H3.f_2 supportSQLiteStatement, Object obj) {
        // obj must be a DialogueListRow, or the cast throws ClassCastException.
        ViitorDBMangager.DialogueListRow row = (ViitorDBMangager.DialogueListRow) obj;
        // An id of 0 becomes NULL through nullif(?, 0), so an unsaved row can pass 0 and get an id
        // assigned by SQLite.
        supportSQLiteStatement.C(1, (long) row.id);
        supportSQLiteStatement.C(2, (long) row.markId);
        // Each nullable text field binds NULL rather than an empty string, so null reads back as
        // null.
        if (row.recognizeText == null) {
            supportSQLiteStatement.a0(3);
        } else {
            supportSQLiteStatement.b(3, row.recognizeText);
        }
        if (row.translateText == null) {
            supportSQLiteStatement.a0(4);
        } else {
            supportSQLiteStatement.b(4, row.translateText);
        }
        if (row.srcLang == null) {
            supportSQLiteStatement.a0(5);
        } else {
            supportSQLiteStatement.b(5, row.srcLang);
        }
        if (row.dstLang == null) {
            supportSQLiteStatement.a0(6);
        } else {
            supportSQLiteStatement.b(6, row.dstLang);
        }
    }

    public DialogueListInsertAdapter(B3.i_2 database) {
        super(database);
    }

    @Override
    public final String b() {
        // Column order must match bind indexes 1 to 6. OR REPLACE overwrites a row with the same
        // key.
        return "INSERT OR REPLACE INTO `DialogueHistoryListTable` (`id`,`markId`,`recognizeText`,`translateText`,`srcLang`,`dstLang`) VALUES (nullif(?, 0),?,?,?,?,?)";
    }
}
