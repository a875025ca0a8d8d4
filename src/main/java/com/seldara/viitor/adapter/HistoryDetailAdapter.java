/*
 * Shows the entries of one recorded session in a RecyclerView and picks one of two row layouts for
 * each entry by its audio source. getItemViewType returns the source's value. onCreateViewHolder
 * inflates the transcript layout for LiveVoiceTranscription and the translate layout for every
 * other source. onBindViewHolder then casts the holder to the matching type and fills it. Each
 * row's time label counts from the first entry's time, which the constructor captures once as
 * baseTime. The list passed in is kept by reference, so later changes to it appear after a notify
 * call.
 */
package com.seldara.viitor.adapter;

import com.seldara.viitor.R;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.LiveTranscriptHolder;
import com.seldara.viitor.frame.TranslateTextHolder;
import com.seldara.viitor.utils.RTVTUtils;

import java.util.ArrayList;
import java.util.List;

public final class HistoryDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final RTVTUtils utils;
    public List<BaseStruct.HistoryDetailItem> items = new ArrayList<>();
    /**
     * The first entry's itemTime, or 0 when the adapter is built with an empty list; it is not
     * recomputed if items changes later.
     */
    public long baseTime = 0;
    public final FragmentActivity activity;

    /**
     * The list is raw and its elements are cast to HistoryDetailItem when read, so elements of
     * another type fail with ClassCastException at that point.
     */
    public HistoryDetailAdapter(@NonNull FragmentActivity activity, @NonNull List items) {
        this.activity = activity;
        this.utils = RTVTUtils.INSTANCE;
        this.items = items;
        if (!items.isEmpty()) {
            this.baseTime = ((BaseStruct.HistoryDetailItem) items.get(0)).itemTime;
        }
    }

    @Override
    public final int getItemCount() {
        // items is public and can be replaced with null, so a null list is counted as zero rows.
        List<BaseStruct.HistoryDetailItem> list = this.items;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    @SuppressLint({"RecyclerView", "ResourceAsColor"})
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        BaseStruct.HistoryDetailItem item = this.items.get(i);
        // A null entry returns before anything is set, so a recycled holder keeps showing the row
        // it last bound.
        if (item == null) {
            return;
        }
        // The offset from the first entry is divided by 1000 and truncated to an int, so an offset
        // of 65500 passes 65 to formatSeconds.
        String s = RTVTUtils.formatSeconds((int) ((item.itemTime - this.baseTime) / 1000L));
        if (item.audioFrom == BaseStruct.AudioFrom.LiveVoiceTranscription) {
            // This cast is safe only because onCreateViewHolder chooses the holder class from the
            // same audioFrom value.
            LiveTranscriptHolder liveTranscriptHolder = (LiveTranscriptHolder) holder;
            liveTranscriptHolder.recognizeText.setText(item.recognizeText);
            liveTranscriptHolder.timeText.setText(s);
        } else {
            TranslateTextHolder translateTextHolder = (TranslateTextHolder) holder;
            translateTextHolder.timeText.setText(s);
            // A single-show floating subtitle row puts its one combined text in translateText and
            // hides recognizeText; the early return also skips the colour step.
            if (item.audioFrom == BaseStruct.AudioFrom.FloatSub && item.isSingleShow()) {
                translateTextHolder.translateText.setText(item.singleShowText());
                translateTextHolder.recognizeText.setVisibility(View.GONE);
                return;
            }
            // Visibility is restored here because a recycled holder may come from a single-show
            // row that hid this view.
            translateTextHolder.recognizeText.setVisibility(View.VISIBLE);
            translateTextHolder.recognizeText.setText(item.recognizeText);
            translateTextHolder.translateText.setText(item.translateText);
            // Dialogue rows colour the recognized text by speaker side; rows from other sources
            // leave the text colour unchanged.
            if (item.audioFrom == BaseStruct.AudioFrom.DialogueTranslate) {
                if (item.isLeft) {
                    translateTextHolder.recognizeText.setTextColor(Color.parseColor("#9665F7"));
                } else {
                    translateTextHolder.recognizeText.setTextColor(Color.parseColor("#ED52A7"));
                }
            }
        }
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The view type i is the audioFrom value that getItemViewType returned.
        if (i == BaseStruct.AudioFrom.LiveVoiceTranscription.value()) {
            return new LiveTranscriptHolder(LayoutInflater.from(this.activity).inflate(R.layout.item_history_detail_transcript, viewGroup, false));
        }
        return new TranslateTextHolder(LayoutInflater.from(this.activity).inflate(R.layout.item_history_detail_translate, viewGroup, false));
    }

    @Override
    public final int getItemViewType(int i) {
        return this.items.get(i).audioFrom.value();
    }
}
