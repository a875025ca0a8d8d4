/*
 * Gives Room the text of a one-parameter delete of DialogueHistoryListTable rows by markId,
 * compiled when the shared statement is first acquired.
 */
package com.seldara.viitor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

// 按 markId 删除 DialogueHistoryListTable 记录的语句
public final class DialogueListDeleteQuery extends SharedSQLiteStatement {

    @Override
    public final String createQuery() {
        return "delete from DialogueHistoryListTable where markId = ?";
    }

    public DialogueListDeleteQuery(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
