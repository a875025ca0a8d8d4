package com.seldara.viitor.frame;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * recognizeText and timeText use the same IDs as LiveTranscriptHolder, so both layouts must define
 * them.
 */
public final class TranslateTextHolder extends RecyclerView.ViewHolder {
    public final TextView recognizeText;
    public final TextView translateText;
    public final TextView timeText;

    public TranslateTextHolder(View view) {
        super(view);
        this.recognizeText = (TextView) view.findViewById(2131363724);
        this.translateText = (TextView) view.findViewById(2131363538);
        this.timeText = (TextView) view.findViewById(2131363605);
    }
}
