/*
 * Supplies the SQL that deletes every VoiceHistoryListTable row whose markId equals the bound
 * parameter.
 */
package com.seldara.viitor;

public final class VoiceHistoryListDeleteStatement extends B3.m_2 {
    public VoiceHistoryListDeleteStatement(B3.i_2 __db) {
        super(__db);
    }

    @Override
    public final String b() {
        final String _query = "delete from VoiceHistoryListTable where markId = ?";
        return _query;
    }
}
