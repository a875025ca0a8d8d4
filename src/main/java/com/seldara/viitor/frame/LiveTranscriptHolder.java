/*
 * Row holder for live transcription entries that keeps the recognized text and time label views.
 * HistoryDetailAdapter fills both for LiveVoiceTranscription rows.
 */
package com.seldara.viitor.frame;

import com.seldara.viitor.R;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class LiveTranscriptHolder extends RecyclerView.ViewHolder {
    public final TextView recognizeText;
    public final TextView timeText;

    public LiveTranscriptHolder(View view) {
        super(view);
        this.recognizeText = (TextView) view.findViewById(R.id.recognize_text);
        this.timeText = (TextView) view.findViewById(R.id.time_text_2);
    }
}
