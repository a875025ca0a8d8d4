package com.seldara.viitor;

// 按 markId 删除 DialogueHistoryDetailTable 记录的语句
public final class DialogueDetailDeleteQuery extends B3.m_2 {

    @Override
    public final String b() {
        // Deletes only rows with the one bound markId.
        return "delete from DialogueHistoryDetailTable where markId = ?";
    }

    public DialogueDetailDeleteQuery(B3.i_2 roomDatabase) {
        super(roomDatabase);
    }
}
