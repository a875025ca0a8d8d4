/*
 * Applies one recognition or translation result from a voice stream to a VoiceActivity's
 * TranslateAdapter. Under the lock on the adapter's entity list, results in mode 0 or 2 update the
 * single temporary entity. Results in other modes commit text to a stored entity found by start
 * time, or create one through applySegment. isBinaryKind(mode) chooses whether the source or the
 * translated side changes. Row notifications are applied after the lock is released. Auto-scroll
 * is requested only when the adapter then asks for a full rebind and no summary is ready.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.adapter.TranslateAdapter;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.SpeedSettings;

import app.callbacks.CompletionCallback;

public final class TranslateResultRunnable implements Runnable {
    public final VoiceActivity activity;
    public final String text;
    public final String language;
    public final long startTs;
    public final long endTs;
    public final long receivedAt;
    public final int mode;
    public final long streamId;

    public TranslateResultRunnable(VoiceActivity voiceActivity, String text, String language, long startTs, long endTs, long receivedAt, int mode, long streamId) {
        this.activity = voiceActivity;
        this.text = text;
        this.language = language;
        this.startTs = startTs;
        this.endTs = endTs;
        this.receivedAt = receivedAt;
        this.mode = mode;
        this.streamId = streamId;
    }

    @Override
    public void run() {
        VoiceActivity voiceActivity = this.activity;
        long startTs = this.startTs;
        long endTs = this.endTs;
        long receivedAt = this.receivedAt;
        int mode = this.mode;
        long streamId = this.streamId;
        // The text is normalized for its language first. A null result becomes empty, which routes
        // it to the empty-text branch.
        String text = voiceActivity.rtvtUtils.normalizeText(this.text, this.language);
        TranslateAdapter translateAdapter = voiceActivity.adapter;
        // needsFullRebind is reset before any change, so a value left from an earlier result
        // cannot trigger auto-scroll.
        translateAdapter.needsFullRebind = false;
        if (text == null) {
            text = "";
        }
        // set when the adapter state changed and pending notifications must be applied
        boolean changed = false;
        // The whole read-modify-write of the adapter's temporary and committed state happens while
        // holding the lock on entities.
        synchronized (translateAdapter.entities) {
            if (!text.isEmpty()) {
                if (mode == 0 || mode == 2) {
                    // temporary (partial) result
                    if (CompletionCallback.isBinaryKind(mode)) {
                        translateAdapter.firstSegmentPending = false;
                        if (!(translateAdapter.tempEntity.srctext.isEmpty() && text.isEmpty())) {
                            final BaseStruct.TranslateText translateText = translateAdapter.tempEntity;
                            long srcendts = translateText.srcendts;
                            // A partial source result is taken only if it ends later than the
                            // current temporary source and shouldIgnoreAheadTempResult does not
                            // reject it. For example, with srcendts 1200, endTs 1500 passes the
                            // first test, while an endTs of 1200 or less is dropped.
                            if (srcendts < endTs && !BaseStruct.shouldIgnoreAheadTempResult(startTs, text, translateText.srctext, srcendts, translateAdapter.tempSrcEndTs, translateAdapter.tempSeq, translateAdapter.srcTaskId)) {
                                boolean srcWasEmpty = translateAdapter.tempEntity.srctext.isEmpty();
                                boolean firstSrcText = srcWasEmpty && !text.isEmpty();
                                // The old tempSrcEndTs is saved before it is overwritten with
                                // startTs. resolveTempDisplayText receives that old value along
                                // with the new and current text.
                                final long previousSrcEndTs = translateAdapter.tempSrcEndTs;
                                translateAdapter.tempSeq = receivedAt;
                                translateAdapter.tempSrcEndTs = startTs;
                                BaseStruct.TranslateText tempEntity = translateAdapter.tempEntity;
                                tempEntity.srcendts = endTs;
                                tempEntity.srctext = BaseStruct.resolveTempDisplayText(startTs, text, tempEntity.srctext, previousSrcEndTs);
                                translateAdapter.tempEntity.streamId = streamId;
                                // Inside the cooldown, the pending position and timestamp are left
                                // as they are, but changed is still set. pendingRefresh is false
                                // for the first text of a previously empty source.
                                if (!SpeedSettings.isWithinCooldown(translateAdapter.pendingTs, srcWasEmpty)) {
                                    translateAdapter.pendingChangedPos = translateAdapter.tempRowPosition();
                                    translateAdapter.pendingRefresh = !firstSrcText;
                                    translateAdapter.pendingTs = System.currentTimeMillis();
                                }
                                changed = true;
                            }
                        }
                    } else {
                        // The translated side follows the same rules as the source side, using
                        // dstendts, tempDstEndTs and dstSeq. It also records the result's language
                        // on the temporary entity.
                        final BaseStruct.TranslateText translateText = translateAdapter.tempEntity;
                        long dstendts = translateText.dstendts;
                        if (dstendts < endTs && !BaseStruct.shouldIgnoreAheadTempResult(startTs, text, translateText.dsttext, dstendts, translateAdapter.tempDstEndTs, translateAdapter.dstSeq, translateAdapter.dstTaskId)) {
                            boolean dstWasEmpty = translateAdapter.tempEntity.dsttext.isEmpty();
                            boolean firstDstText = dstWasEmpty && !text.isEmpty();
                            final long previousDstEndTs = translateAdapter.tempDstEndTs;
                            translateAdapter.dstSeq = receivedAt;
                            translateAdapter.tempDstEndTs = startTs;
                            BaseStruct.TranslateText tempEntity = translateAdapter.tempEntity;
                            tempEntity.language = this.language;
                            tempEntity.dstendts = endTs;
                            tempEntity.dsttext = BaseStruct.resolveTempDisplayText(startTs, text, tempEntity.dsttext, previousDstEndTs);
                            if (!SpeedSettings.isWithinCooldown(translateAdapter.pendingTs, dstWasEmpty)) {
                                translateAdapter.pendingChangedPos = translateAdapter.tempRowPosition();
                                translateAdapter.pendingRefresh = !firstDstText;
                                translateAdapter.pendingTs = System.currentTimeMillis();
                            }
                            changed = true;
                        }
                    }
                } else {
                    // final result
                    translateAdapter.pendingTs = 0L;
                    // A start time in committedStartTs means the segment is already stored. The
                    // loop walks from the end and takes the newest entity with that start time.
                    if (translateAdapter.committedStartTs.contains(startTs)) {
                        BaseStruct.TranslateEntity findEntryByStartTs = null;
                        for (int index = translateAdapter.entities.size() - 1; index >= 0; index--) {
                            if (translateAdapter.entities.get(index).startts == startTs) {
                                findEntryByStartTs = translateAdapter.entities.get(index);
                                break;
                            }
                        }
                        if (findEntryByStartTs != null) {
                            // The task id for the changed side is set to receivedAt, and
                            // fillEntityMeta's boolean marks whether the translated side changed.
                            if (CompletionCallback.isBinaryKind(mode)) {
                                translateAdapter.srcTaskId = receivedAt;
                                translateAdapter.firstSegmentPending = false;
                                findEntryByStartTs.srctext = text;
                                translateAdapter.fillEntityMeta(findEntryByStartTs, receivedAt, streamId, false);
                            } else {
                                translateAdapter.dstTaskId = receivedAt;
                                findEntryByStartTs.dsttext = text;
                                findEntryByStartTs.language = this.language;
                                findEntryByStartTs.streamId = streamId;
                                translateAdapter.fillEntityMeta(findEntryByStartTs, receivedAt, streamId, true);
                            }
                            translateAdapter.pendingChangedPos = translateAdapter.findPositionByStartTs(startTs);
                            // submitFinalText runs only once both texts are present. For example,
                            // a final source result arriving before its translation updates the
                            // row but does not submit it.
                            if (!findEntryByStartTs.srctext.isEmpty() && !findEntryByStartTs.dsttext.isEmpty()) {
                                translateAdapter.submitFinalText(findEntryByStartTs, startTs, streamId);
                            }
                        }
                    } else if (CompletionCallback.isBinaryKind(mode)) {
                        // An unknown start time goes to applySegment, whose last argument is true
                        // for source text and false for translated text.
                        translateAdapter.applySegment(startTs, endTs, receivedAt, streamId, text, this.language, true);
                    } else {
                        translateAdapter.applySegment(startTs, endTs, receivedAt, streamId, text, this.language, false);
                    }
                    // Any non-empty final result counts as a change, even when no stored entity
                    // with that start time was found.
                    changed = true;
                }
            } else if ((mode == 0 || mode == 2) && CompletionCallback.isBinaryKind(mode)) {
                BaseStruct.TranslateText translateText = translateAdapter.tempEntity;
                if (translateText != null && !translateText.srctext.isEmpty()) {
                    translateAdapter.firstSegmentPending = true;
                    translateAdapter.tempSeq = receivedAt;
                    BaseStruct.TranslateText tempEntity = translateAdapter.tempEntity;
                    if (endTs > tempEntity.srcendts) {
                        tempEntity.srcendts = endTs;
                    }
                }
            }
        }
        // fullRebind stays false when nothing changed, so no auto-scroll happens.
        boolean fullRebind = false;
        if (changed) {
            translateAdapter.applyPendingNotifications();
            fullRebind = translateAdapter.needsFullRebind;
        }
        // Auto-scroll is skipped while the adapter's summaryReady flag is set.
        if (fullRebind && !voiceActivity.adapter.summaryReady) {
            voiceActivity.scheduleAutoScroll();
        }
    }
}
