/*
 * Row holder for translation entries that keeps the recognized text, translated text and time
 * label views. HistoryDetailAdapter fills all three and hides recognizeText for single-show
 * floating subtitle rows.
 */
package com.seldara.viitor.frame;

import com.seldara.viitor.R;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TranslateTextHolder extends RecyclerView.ViewHolder {
    public final TextView recognizeText;
    public final TextView translateText;
    public final TextView timeText;

    public TranslateTextHolder(View view) {
        super(view);
        this.recognizeText = (TextView) view.findViewById(R.id.recognize_text);
        this.translateText = (TextView) view.findViewById(R.id.translate_text);
        this.timeText = (TextView) view.findViewById(R.id.time_text_2);
    }
}
