package com.seldara.viitor.frame;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Uses the same IDs as TranslateTextHolder's recognizeText and timeText.
 */
public final class LiveTranscriptHolder extends RecyclerView.ViewHolder {
    public final TextView recognizeText;
    public final TextView timeText;

    public LiveTranscriptHolder(View view) {
        super(view);
        this.recognizeText = (TextView) view.findViewById(2131363724);
        this.timeText = (TextView) view.findViewById(2131363605);
    }
}
