package com.seldara.viitor.activity;

import com.seldara.viitor.adapter.TranslateAdapter;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.SpeedSettings;

import app.callbacks.CompletionCallback;

import java.util.ArrayList;

/**
 * Applies one source or translated text result to the VoiceActivity adapter. Modes 0 and 2 are
 * temporary results and every other mode is final. isBinaryKind decides whether the source or the
 * translated side is written.
 */
public final class TranslateResultRunnable implements Runnable {
    public final VoiceActivity activity;
    public final String text;
    public final String language;
    public final long startTs;
    public final long endTs;
    public final long receivedAt;
    public final int mode;
    public final long streamId;

    public TranslateResultRunnable(VoiceActivity voiceActivity, String str, String str2, long j, long j2, long j3, int i, long j4) {
        this.activity = voiceActivity;
        this.text = str;
        this.language = str2;
        this.startTs = j;
        this.endTs = j2;
        this.receivedAt = j3;
        this.mode = i;
        this.streamId = j4;
    }

    @Override
    public void run() {
        VoiceActivity voiceActivity = this.activity;
        long j3 = this.startTs;
        long j4 = this.endTs;
        long j = this.receivedAt;
        int i = this.mode;
        long j2 = this.streamId;
        int defaultMode = VoiceActivity.DEFAULT_MODE;
        // Text is converted for its language first. A null result is treated as an empty string.
        String M2 = voiceActivity.rtvtUtils.normalizeText(this.text, this.language);
        TranslateAdapter translateAdapter = voiceActivity.adapter;
        // Reset here so that only this run's notifications decide whether auto-scroll happens.
        translateAdapter.needsFullRebind = false;
        if (M2 == null) {
            M2 = "";
        }
        // set when the adapter state changed and pending notifications must be applied
        boolean changed = false;
        ArrayList<BaseStruct.TranslateEntity> arrayList = translateAdapter.entities;
        // Every adapter state change is made under the entities lock, so the list and the temp row
        // change together.
        synchronized (arrayList) {
            if (!M2.isEmpty()) {
                if (i == 0 || i == 2) {
                    // temporary (partial) result
                    if (CompletionCallback.isBinaryKind(i)) {
                        translateAdapter.firstSegmentPending = false;
                        if (!(translateAdapter.tempEntity.srctext.isEmpty() && M2.isEmpty())) {
                            final BaseStruct.TranslateText translateText = translateAdapter.tempEntity;
                            long srcendts = translateText.srcendts;
                            // A partial source result is applied only if its end time is newer
                            // than the temp row's, and only if shouldIgnoreAheadTempResult does
                            // not reject it.
                            if (srcendts < j4 && !BaseStruct.shouldIgnoreAheadTempResult(j3, M2, translateText.srctext, srcendts, translateAdapter.tempSrcEndTs, translateAdapter.tempSeq, translateAdapter.srcTaskId)) {
                                boolean isEmpty2 = translateAdapter.tempEntity.srctext.isEmpty();
                                // True when the temp row gets its first source text. In that case
                                // pendingRefresh is set to false below.
                                boolean z2 = isEmpty2 && !M2.isEmpty();
                                // The previous start time is saved before it is overwritten,
                                // because resolveTempDisplayText needs both to merge the new text
                                // with the old.
                                final long j6 = translateAdapter.tempSrcEndTs;
                                translateAdapter.tempSeq = j;
                                translateAdapter.tempSrcEndTs = j3;
                                BaseStruct.TranslateText translateTextResolveTempDisplayText = translateAdapter.tempEntity;
                                translateTextResolveTempDisplayText.srcendts = j4;
                                translateTextResolveTempDisplayText.srctext = BaseStruct.resolveTempDisplayText(j3, M2, translateTextResolveTempDisplayText.srctext, j6);
                                translateAdapter.tempEntity.streamId = j2;
                                // Inside the cooldown the text still changes, but no row position
                                // or timestamp is queued. The check is told whether the temp text
                                // was empty.
                                if (!SpeedSettings.isWithinCooldown(translateAdapter.pendingTs, isEmpty2)) {
                                    translateAdapter.pendingChangedPos = translateAdapter.tempRowPosition();
                                    translateAdapter.pendingRefresh = !z2;
                                    translateAdapter.pendingTs = System.currentTimeMillis();
                                }
                                changed = true;
                            }
                        }
                    } else {
                        final BaseStruct.TranslateText translateText = translateAdapter.tempEntity;
                        long dstendts = translateText.dstendts;
                        // Same rules as the source side, applied to the translated text, its own
                        // timestamps and dstSeq.
                        if (dstendts < j4 && !BaseStruct.shouldIgnoreAheadTempResult(j3, M2, translateText.dsttext, dstendts, translateAdapter.tempDstEndTs, translateAdapter.dstSeq, translateAdapter.dstTaskId)) {
                            boolean isEmpty3 = translateAdapter.tempEntity.dsttext.isEmpty();
                            boolean z3 = isEmpty3 && !M2.isEmpty();
                            final long j7 = translateAdapter.tempDstEndTs;
                            translateAdapter.dstSeq = j;
                            translateAdapter.tempDstEndTs = j3;
                            BaseStruct.TranslateText translateText2 = translateAdapter.tempEntity;
                            translateText2.language = this.language;
                            translateText2.dstendts = j4;
                            translateText2.dsttext = BaseStruct.resolveTempDisplayText(j3, M2, translateText2.dsttext, j7);
                            if (!SpeedSettings.isWithinCooldown(translateAdapter.pendingTs, isEmpty3)) {
                                translateAdapter.pendingChangedPos = translateAdapter.tempRowPosition();
                                translateAdapter.pendingRefresh = !z3;
                                translateAdapter.pendingTs = System.currentTimeMillis();
                            }
                            changed = true;
                        }
                    }
                } else {
                    // final result
                    translateAdapter.pendingTs = 0L;
                    // If this start time is already committed, the newest entry with it is found
                    // by searching from the end and updated in place. Otherwise applySegment adds
                    // or merges the text.
                    if (translateAdapter.committedStartTs.contains(j3)) {
                        BaseStruct.TranslateEntity findEntryByStartTs = null;
                        for (int index = translateAdapter.entities.size() - 1; index >= 0; index--) {
                            if (translateAdapter.entities.get(index).startts == j3) {
                                findEntryByStartTs = translateAdapter.entities.get(index);
                                break;
                            }
                        }
                        if (findEntryByStartTs != null) {
                            if (CompletionCallback.isBinaryKind(i)) {
                                translateAdapter.srcTaskId = j;
                                translateAdapter.firstSegmentPending = false;
                                findEntryByStartTs.srctext = M2;
                                translateAdapter.fillEntityMeta(findEntryByStartTs, j, j2, false);
                            } else {
                                translateAdapter.dstTaskId = j;
                                findEntryByStartTs.dsttext = M2;
                                findEntryByStartTs.language = this.language;
                                findEntryByStartTs.streamId = j2;
                                translateAdapter.fillEntityMeta(findEntryByStartTs, j, j2, true);
                            }
                            translateAdapter.pendingChangedPos = translateAdapter.findPositionByStartTs(j3);
                            // Final text is submitted only once both source and translation are
                            // non-empty.
                            if (!findEntryByStartTs.srctext.isEmpty() && !findEntryByStartTs.dsttext.isEmpty()) {
                                translateAdapter.submitFinalText(findEntryByStartTs, j3, j2);
                            }
                        }
                    } else if (CompletionCallback.isBinaryKind(i)) {
                        // The last argument is true for source text and false for translated text.
                        translateAdapter.applySegment(j3, j4, j, j2, M2, this.language, true);
                    } else {
                        translateAdapter.applySegment(j3, j4, j, j2, M2, this.language, false);
                    }
                    changed = true;
                }
            } else if ((i == 0 || i == 2) && CompletionCallback.isBinaryKind(i)) {
                BaseStruct.TranslateText translateText = translateAdapter.tempEntity;
                if (translateText != null && !translateText.srctext.isEmpty()) {
                    translateAdapter.firstSegmentPending = true;
                    translateAdapter.tempSeq = j;
                    BaseStruct.TranslateText translateText1 = translateAdapter.tempEntity;
                    if (j4 > translateText1.srcendts) {
                        translateText1.srcendts = j4;
                    }
                }
            }
        }
        // z stays false when nothing changed, so no auto-scroll happens.
        boolean z = false;
        if (changed) {
            translateAdapter.applyPendingNotifications();
            z = translateAdapter.needsFullRebind;
        }
        // Auto-scroll runs only when the notifications needed a full rebind and the summary is not
        // ready.
        if (z && !voiceActivity.adapter.summaryReady) {
            voiceActivity.scheduleAutoScroll();
        }
    }
}
