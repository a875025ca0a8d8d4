/*
 * Sends precise RecyclerView notifications for up to three positions checked against
 * LiveTranscriptionAdapter.rows, then runs the adapter's postUpdateTask if one is set. A negative
 * value means no position, and any index at or beyond rows.size() is skipped.
 */
package com.seldara.viitor.adapter;

import com.seldara.viitor.frame.BaseStruct;

import java.util.ArrayList;

/**
 * NotifyChangesRunnable - 刷新 LiveTranscriptionAdapter 中发生变化/新插入的行
 * <p>
 * 1) notifyItemChanged / notifyItemInserted，越界的位置直接跳过
 * 2) 如果有 postUpdateTask, 再跑一次
 */
public final class NotifyChangesRunnable implements Runnable {

    public final LiveTranscriptionAdapter adapter;
    public final int changedPosition;
    public final int movedPosition;
    public final int insertedPosition;

    public NotifyChangesRunnable(LiveTranscriptionAdapter adapter, int changedPosition, int movedPosition, int insertedPosition) {
        this.adapter = adapter;
        this.changedPosition = changedPosition;
        this.movedPosition = movedPosition;
        this.insertedPosition = insertedPosition;
    }

    @Override
    public void run() {
        final LiveTranscriptionAdapter a = this.adapter;
        final java.util.ArrayList<BaseStruct.LiveTranscriptionRow> rows = a.rows;

        // (1) 精确刷新发生变化/移动/新插入的那几行
        if (changedPosition >= 0 && changedPosition < rows.size()) {
            a.notifyItemChanged(changedPosition);
        }
        // Skipped when it equals changedPosition, so the same row is not notified twice.
        if (movedPosition >= 0 && movedPosition != changedPosition && movedPosition < rows.size()) {
            a.notifyItemChanged(movedPosition);
        }
        // The bound uses the current size, so this must run after the row is added; for example,
        // with 5 rows position 5 is skipped.
        if (insertedPosition >= 0 && insertedPosition < rows.size()) {
            a.notifyItemInserted(insertedPosition);
        }

        // (2) 一批 item 刷新完成后的回调
        if (a.postUpdateTask != null) {
            a.postUpdateTask.run();
        }
    }
}
