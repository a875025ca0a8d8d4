/*
 * Gives Room the text of a one-parameter delete of DialogueHistoryDetailTable rows by markId,
 * compiled when the shared statement is first acquired.
 */
package com.seldara.viitor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

// 按 markId 删除 DialogueHistoryDetailTable 记录的语句
public final class DialogueDetailDeleteQuery extends SharedSQLiteStatement {

    @Override
    public final String createQuery() {
        return "delete from DialogueHistoryDetailTable where markId = ?";
    }

    public DialogueDetailDeleteQuery(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
