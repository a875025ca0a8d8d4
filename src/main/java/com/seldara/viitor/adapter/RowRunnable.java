package com.seldara.viitor.adapter;

import com.seldara.viitor.frame.BaseStruct;

/**
 * Row work of LiveTranscriptionAdapter posted to the main thread. kind 0 redraws the row at the
 * Integer index payload; kind 3 leaves the edit of the row payload, saving it.
 */
public final class RowRunnable implements Runnable {
    public final LiveTranscriptionAdapter adapter;
    public final int kind;
    public final Object payload;

    public RowRunnable(LiveTranscriptionAdapter adapter, int kind, Object payload) {
        this.adapter = adapter;
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                adapter.notifyItemChanged((Integer) payload);
                return;
            case 3:
                // The row may have been left already, e.g. by leaving edit mode.
                if (adapter.editingItemTime == ((BaseStruct.LiveTranscriptionRow) payload).itemTime) {
                    adapter.commitPending(true);
                }
                return;
            default:
                return;
        }
    }
}
