package com.seldara.viitor.activity;

import com.seldara.viitor.adapter.LiveTranscriptionAdapter;
import com.seldara.viitor.adapter.SaveRowTask;
import com.seldara.viitor.frame.BaseStruct;

/**
 * Applies one recognition result of the live transcription screen to its rows, on the UI thread.
 * A temporary result (ASR_TEMP) shows the text of the segment being spoken in the temporary row;
 * a final one (ASR_FINAL) makes it a final row, saved to history on the work thread, or updates
 * the final row of a segment seen before. Results are ordered by sequenceId, the time of the
 * result.
 */
public final class AsrResultRunnable implements Runnable {
    public final LiveVoiceTranscriptionActivity activity;
    public final BaseStruct.AsrResult resultType;
    public final String text;
    public final long taskId;
    public final String language;
    public final long sequenceId;
    public final long beginTime;
    public final long endTime;

    public AsrResultRunnable(LiveVoiceTranscriptionActivity activity, BaseStruct.AsrResult resultType, String text, long taskId,
                             String language, long sequenceId, long beginTime, long endTime) {
        this.activity = activity;
        this.resultType = resultType;
        this.text = text;
        this.taskId = taskId;
        this.language = language;
        this.sequenceId = sequenceId;
        this.beginTime = beginTime;
        this.endTime = endTime;
    }

    @Override
    public final void run() {
        LiveTranscriptionAdapter adapter = activity.transcriptionAdapter;
        String shown = activity.rtvtUtils.normalizeText(text, language);
        BaseStruct.LiveTranscriptionRow saved = null;
        synchronized (adapter.rows) {
            if (resultType == BaseStruct.AsrResult.ASR_TEMP) {
                // A late temporary result of a segment already final, or one older than the last
                // final result, is dropped.
                if (adapter.itemTimes.contains(beginTime) || sequenceId < adapter.committedSeq) {
                    return;
                }
                if (adapter.pendingRow.recognizeText.isEmpty()) {
                    adapter.pendingStartTs = beginTime;
                    adapter.pendingFirstSeq = sequenceId;
                }
                adapter.pendingRow.itemTime = adapter.pendingStartTs;
                adapter.pendingRow.endTs = endTime;
                adapter.pendingRow.recognizeText = shown;
                adapter.pendingLastSeq = sequenceId;
            } else {
                adapter.committedSeq = Math.max(adapter.committedSeq, sequenceId);
                BaseStruct.LiveTranscriptionRow row = null;
                if (adapter.itemTimes.contains(beginTime)) {
                    for (BaseStruct.LiveTranscriptionRow r : adapter.rows) {
                        if (r.itemTime == beginTime) {
                            row = r;
                            break;
                        }
                    }
                }
                if (row != null) {
                    // A later final result of a saved segment replaces its text; the saved row
                    // keeps the first one.
                    row.recognizeText = shown;
                    row.endTs = Math.max(row.endTs, endTime);
                } else if (!shown.isEmpty()) {
                    row = new BaseStruct.LiveTranscriptionRow();
                    row.itemTime = beginTime;
                    row.endTs = endTime;
                    row.recognizeText = shown;
                    adapter.rows.add(row);
                    adapter.itemTimes.add(beginTime);
                    adapter.refreshFirstTimeLocked();
                    saved = row;
                }
                // The temporary text belonged to this segment.
                if (adapter.pendingStartTs == beginTime || adapter.pendingRow.recognizeText.isEmpty()) {
                    adapter.resetState();
                }
            }
        }
        adapter.notifyDataSetChanged();
        if (saved != null) {
            // Saved on the work thread; the screen is refreshed after it, once the row has its id.
            activity.rtvtUtils.post(new SaveRowTask(adapter, saved, saved.recognizeText, saved.itemTime));
            activity.rtvtUtils.post(new PostRefreshRunnable(4, activity));
        }
        activity.scrollToBottomIfNeeded();
    }
}
