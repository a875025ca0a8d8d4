package com.seldara.viitor;

// FloatingHistoryDetailTable 的插入适配器
public final class FloatingDetailInsertAdapter extends B3.d_2 {
    // 将实体字段按顺序绑定到插入语句的参数上
    @Override
    public final void d(H3.f_2 supportSQLiteStatement, Object obj) {
        // obj must be a FloatingDetailRow, or the cast throws ClassCastException.
        ViitorDBMangager.FloatingDetailRow floatingDetailRow = (ViitorDBMangager.FloatingDetailRow) obj;
        // An id of 0 becomes NULL through nullif(?, 0), so SQLite assigns the id for an unsaved
        // row.
        supportSQLiteStatement.C(1, (long) floatingDetailRow.id);
        supportSQLiteStatement.C(2, (long) floatingDetailRow.markId);
        supportSQLiteStatement.C(3, (long) floatingDetailRow.streamId);
        supportSQLiteStatement.C(4, (long) floatingDetailRow.itemTime);
        // Null text fields bind NULL rather than an empty string.
        if (floatingDetailRow.recognizeText == null) {
            supportSQLiteStatement.a0(5);
        } else {
            supportSQLiteStatement.b(5, floatingDetailRow.recognizeText);
        }
        if (floatingDetailRow.translateText == null) {
            supportSQLiteStatement.a0(6);
        } else {
            supportSQLiteStatement.b(6, floatingDetailRow.translateText);
        }
    }

    public FloatingDetailInsertAdapter(B3.i_2 roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String b() {
        // This table has no isleft column. Column order must match bind indexes 1 to 6.
        return "INSERT OR REPLACE INTO `FloatingHistoryDetailTable` (`id`,`markId`,`streamId`,`itemTime`,`recognizeText`,`translateText`) VALUES (nullif(?, 0),?,?,?,?,?)";
    }
}
