/*
 * Maps one DialogueDetailRow onto the seven parameters of an INSERT OR REPLACE into
 * DialogueHistoryDetailTable; Room's EntityInsertionAdapter compiles createQuery and calls bind
 * once per row inserted.
 */
package com.seldara.viitor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

// DialogueHistoryDetailTable 的插入适配器
public final class DialogueDetailInsertAdapter extends EntityInsertionAdapter {
    // 将实体字段按顺序绑定到插入语句的参数上
    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        ViitorDBMangager.DialogueDetailRow dialogueDetailRow = (ViitorDBMangager.DialogueDetailRow) obj;
        // Through nullif, an id of 0 becomes NULL so SQLite assigns a new id; a nonzero id is
        // inserted as given and replaces any row it conflicts with.
        supportSQLiteStatement.bindLong(1, (long) dialogueDetailRow.id);
        supportSQLiteStatement.bindLong(2, (long) dialogueDetailRow.markId);
        supportSQLiteStatement.bindLong(3, (long) dialogueDetailRow.streamId);
        supportSQLiteStatement.bindLong(4, (long) dialogueDetailRow.itemTime);
        // isleft is stored as 1 for true and 0 for false.
        supportSQLiteStatement.bindLong(5, dialogueDetailRow.isleft ? 1 : 0);
        if (dialogueDetailRow.recognizeText == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindString(6, dialogueDetailRow.recognizeText);
        }
        if (dialogueDetailRow.translateText == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindString(7, dialogueDetailRow.translateText);
        }
    }

    public DialogueDetailInsertAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    /**
     * Bind indexes above must follow this column order, 1 for id through 7 for translateText.
     */
    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `DialogueHistoryDetailTable` (`id`,`markId`,`streamId`,`itemTime`,`isleft`,`recognizeText`,`translateText`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
    }
}
