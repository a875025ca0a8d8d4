/*
 * Handles the three options of the history-detail share sheet. The first joins all segments into
 * one text: only the recognized text for live voice transcription, otherwise each recognized line
 * followed by its translation, with a blank line after every segment. The second logs the choice
 * and shares the audio file, and the third does nothing.
 */
package com.seldara.viitor.activity;

import app.sheets.ActionSheetDialogs;
import com.seldara.viitor.frame.BaseStruct;

import java.util.ArrayList;

public final class HistoryDetailShareCallback implements ActionSheetDialogs.OptionSelectListener {

  public final HistoryDetailActivity activity;

    @Override
    public void onSecondOption() {
      activity.logAgentUtils.logDebugScene("history_share_audio", "HistoryDetail");
      activity.rtvtUtils.shareAudio(activity.currentActivity, activity.markId, activity.audioFile);
    }

    @Override
    public void onFirstOption() {
      StringBuilder shareText = new StringBuilder();
      // segments is cast to a list of HistoryDetailItem, so elements of any other type fail in
      // this loop.
      for (BaseStruct.HistoryDetailItem item : (ArrayList<BaseStruct.HistoryDetailItem>) activity.segments) {
        if (activity.audioSource == BaseStruct.AudioFrom.LiveVoiceTranscription) {
          shareText.append(item.recognizeText).append("\n\n");
        } else {
          shareText.append(item.recognizeText).append("\n").append(item.translateText).append("\n\n");
        }
      }
      activity.rtvtUtils.shareText(activity.currentActivity, activity.markId, shareText.toString());
    }

    @Override
    public void onThirdOption() {
    }

    public HistoryDetailShareCallback(HistoryDetailActivity activity) {
        this.activity = activity;
    }
}
