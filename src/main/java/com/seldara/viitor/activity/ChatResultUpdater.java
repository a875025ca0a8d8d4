/*
 * Applies one recognition or translation result to the chat transcript while holding the adapter's
 * item list lock. Empty temporary ASR text only extends the current item's end time and marks a
 * full promote as pending. Temporary results with text update the current item when they end later
 * than it does, with separate source and target timestamps. Final results either overwrite the
 * item with the same start time, queuing a background save once both texts exist, or append a new
 * segment; the list is then refreshed.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.adapter.TranscriptAdapter;
import com.seldara.viitor.adapter.TranslationSaveTask;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.SpeedSettings;
import app.ui.binding.ChatBinding;
import app.history.UiActionRunnable;

import java.util.ArrayList;

public final class ChatResultUpdater implements Runnable {
  public final ChatActivity activity;
  public final String sessionKey;
  public final String language;
  public final long startTs;
  public final long endTs;
  public final long arrivalTs;
  public final int resultType;
  public final boolean isFinal;
  public final long streamId;

  public ChatResultUpdater(ChatActivity activity, String sessionKey, String language, long startTs, long endTs, long arrivalTs, int resultType, boolean isFinal, long streamId) {
    this.activity = activity;
    this.sessionKey = sessionKey;
    this.language = language;
    this.startTs = startTs;
    this.endTs = endTs;
    this.arrivalTs = arrivalTs;
    this.resultType = resultType;
    this.isFinal = isFinal;
    this.streamId = streamId;
  }

  @Override
  public void run() {
    ChatActivity chat = activity;
    String key = sessionKey;
    String lang = language;
    long startts = startTs;
    long endts = endTs;
    long arrivalts = arrivalTs;
    int resulttype = resultType;
    boolean isfinal = isFinal;
    long streamid = streamId;

    // A null from normalizeText is treated as empty, so the empty branch handles it.
    String text = chat.rtvtUtils.normalizeText(key, lang);
    if (text == null) text = "";

    ArrayList<TranscriptAdapter.TranscriptItem> items = chat.adapter.items;
    // All reads and writes of adapter state below happen inside this lock on the item list.
    synchronized (items) {
      if (text.isEmpty()) {
        // 空文本
        boolean isTemp = BaseStruct.AsrResult.isTempResult(resulttype);
        boolean isAsr = BaseStruct.AsrResult.isASR(resulttype);

        if (isTemp && isAsr) {
          // 临时ASR空文本：延迟全量提升
          BaseStruct.TranslateText curASR = chat.adapter.currentItem;
          // Only a current item that already shows text is extended; a later non-empty temporary
          // ASR result clears the pending flag again.
          if (curASR != null && !curASR.srctext.isEmpty()) {
            chat.adapter.pendingFullPromote = true;
            chat.adapter.lastRequestTs = arrivalts;
            if (endts > curASR.srcendts) {
              curASR.srcendts = endts;
            }
          }
        }
      } else {
        // 有文本
        if (BaseStruct.AsrResult.isTempResult(resulttype)) {
          // Stale or ignored temporary results leave the current item's flag untouched
          boolean accepted = false;
          if (BaseStruct.AsrResult.isASR(resulttype)) {
            // Any temporary ASR result with text cancels a pending full promote, even one that the
            // checks below reject.
            chat.adapter.pendingFullPromote = false;

            BaseStruct.TranslateText currentASR = chat.adapter.currentItem;
            // Accepts only results ending after the current item: with srcendts 4000, a result
            // ending at 4500 passes this test but one ending at 4000 does not.
            // shouldIgnoreAheadTempResult decides the rest.
            if (currentASR != null && currentASR.srcendts < endts
                    && !BaseStruct.shouldIgnoreAheadTempResult(startts, text, currentASR.srctext,
                    currentASR.srcendts, chat.adapter.srcEndTs, chat.adapter.lastRequestTs, chat.adapter.srcLastTs)) {
              boolean textWasEmpty = currentASR.srctext.isEmpty();
              chat.adapter.lastRequestTs = arrivalts;

              // The previous srcEndTs is captured before it is overwritten with startts, so
              // resolveTempDisplayText still receives it.
              long oldSrcEndTs = chat.adapter.srcEndTs;
              chat.adapter.srcEndTs = startts;

              currentASR.streamId = streamid;
              currentASR.srcendts = endts;
              currentASR.srctext = BaseStruct.resolveTempDisplayText(
                      startts, text, currentASR.srctext, oldSrcEndTs);

              // pendingTs is refreshed only outside the cooldown, so rapid updates do not keep
              // pushing it forward.
              if (!SpeedSettings.isWithinCooldown(chat.adapter.pendingTs, textWasEmpty)) {
                chat.adapter.pendingTs = System.currentTimeMillis();
              }
              accepted = true;
            }
          } else {
            // Mirrors the ASR branch with the dst fields and lastCheckedTs, and also stores the
            // result language.
            BaseStruct.TranslateText currentTrans = chat.adapter.currentItem;
            if (currentTrans != null && currentTrans.dstendts < endts
                    && !BaseStruct.shouldIgnoreAheadTempResult(startts, text, currentTrans.dsttext,
                    currentTrans.dstendts, chat.adapter.dstEndTs, chat.adapter.lastCheckedTs, chat.adapter.dstLastTs)) {
              boolean textWasEmpty = currentTrans.dsttext.isEmpty();
              chat.adapter.lastCheckedTs = arrivalts;

              long oldDstEndTs = chat.adapter.dstEndTs;
              chat.adapter.dstEndTs = startts;

              currentTrans.language = lang;
              currentTrans.dstendts = endts;
              currentTrans.dsttext = BaseStruct.resolveTempDisplayText(
                      startts, text, currentTrans.dsttext, oldDstEndTs);

              if (!SpeedSettings.isWithinCooldown(chat.adapter.pendingTs, textWasEmpty)) {
                chat.adapter.pendingTs = System.currentTimeMillis();
              }
              accepted = true;
            }
          }

          if (accepted) {
            // currentItem is non-null here because acceptance required it.
            chat.adapter.currentItem.visible = isfinal;
          }
        } else {
          // 最终结果
          chat.adapter.pendingTs = 0L;

          // A start time already in startTimestamps means a segment exists, so the other half of
          // the pair, ASR or translation, lands on it.
          if (chat.adapter.startTimestamps.contains(startts)) {
            // 已存在，追加文本
            TranscriptAdapter.TranscriptItem foundItem = null;
            // Scanning from the end returns the latest item with this start time.
            for (int i = chat.adapter.items.size() - 1; i >= 0; i--) {
              if (chat.adapter.items.get(i).startts == startts) {
                foundItem = chat.adapter.items.get(i);
                break;
              }
            }

            if (foundItem != null) {
              if (BaseStruct.AsrResult.isASR(resulttype)) {
                chat.adapter.srcLastTs = arrivalts;
                chat.adapter.pendingFullPromote = false;

                foundItem.srctext = text;
              } else {
                chat.adapter.dstLastTs = arrivalts;

                foundItem.streamId = streamid;
                foundItem.language = lang;
                foundItem.dsttext = text;
              }

              // Saves only when both texts are present and utils is not stopped; e.g. an ASR final
              // that arrives before its translation saves nothing until the translation final
              // fills dsttext.
              boolean shouldSave = !foundItem.srctext.isEmpty()
                      && !foundItem.dsttext.isEmpty()
                      && !chat.adapter.utils.stopped.get();
              if (shouldSave) {
                chat.adapter.utils.runInBackground(
                        new TranslationSaveTask(chat.adapter, foundItem, streamid, startts, isfinal));
              }
            }
          } else {
            boolean isAsr = BaseStruct.AsrResult.isASR(resulttype);
            // A start time with no segment yet becomes a new one, flagged as ASR or translation.
            chat.adapter.appendSegment(startts, endts, arrivalts, text, isfinal,
                    lang, streamid, isAsr);
          }
        }
      }
    }

    // Runs outside the lock and refreshes every row whatever branch ran, then posts
    // UiActionRunnable with code 2 to the chat list.
    chat.adapter.notifyDataSetChanged();
    ((ChatBinding) chat.binding).chatList.post(new UiActionRunnable(2, chat));
  }
}
