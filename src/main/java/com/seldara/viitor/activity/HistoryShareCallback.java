/*
 * Turns the three export options into share calls on RTVTUtils for the record identified by
 * markId: text built from every detail item, the stored audio file, or a PDF whose errors reach
 * the user through showMessage. The audio and PDF options also log an event with the activity's
 * tag.
 */
package com.seldara.viitor.activity;

import java.util.ArrayList;

import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.ErrorCallback;
import app.sheets.ActionSheetDialogs;

/** Shares detail text, audio, or generated PDF from the export menu. */
public final class HistoryShareCallback implements ActionSheetDialogs.OptionSelectListener {

    public final TranscriptionHistoryDetailActivity activity;

    public HistoryShareCallback(TranscriptionHistoryDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onFirstOption() {
        TranscriptionHistoryDetailActivity activity = this.activity;
        // An empty item list produces an empty string, which is still passed to shareText.
        String str = "";
        // Each item adds a block followed by a blank line. Live transcription keeps only the
        // recognized text. Other sources put the translation on the next line, giving for example
        // "hello\nhola\n\n".
        for (BaseStruct.HistoryDetailItem historyDetailItem : activity.items) {
            if (activity.audioFrom == BaseStruct.AudioFrom.LiveVoiceTranscription) {
                str = str + historyDetailItem.recognizeText + "\n\n";
            } else {
                str = str + historyDetailItem.recognizeText + "\n" + historyDetailItem.translateText + "\n\n";
            }
        }
        activity.rtvtUtils.shareText(activity.currentActivity, activity.markId, str);
    }


    @Override
    public final void onSecondOption() {
        TranscriptionHistoryDetailActivity activity = this.activity;
        activity.rtvtUtils.shareAudio(activity.currentActivity, activity.markId, activity.audioFile);
        activity.logAgentUtils.logDebugScene("history_share_audio", activity.tag);
    }


    @Override
    public final void onThirdOption() {
        TranscriptionHistoryDetailActivity activity = this.activity;
        activity.logWithTag("history_share_pdf", activity.tag);
        activity.rtvtUtils.sharePdf(activity.currentActivity, activity.markId, new ErrorCallback() {
            @Override
            public final void onError(int code, String str) {
                HistoryShareCallback.this.activity.showMessage(str);
            }
        });
    }
}
