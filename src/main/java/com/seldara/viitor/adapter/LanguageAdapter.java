/*
 * RecyclerView adapter for a single-choice language list. The constructor wraps each language
 * entry and pre-marks the one whose codeValue matches the given selection. Binding shows the
 * display name, purple with a visible check mark when selected and dark grey with no mark
 * otherwise. It also attaches a LanguageChoiceClickListener, which moves the selection and,
 * through the dialog field, updates the feedback screen.
 */
package com.seldara.viitor.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldara.viitor.R;
import com.seldara.viitor.activity.FeedbackActivity;
import com.seldara.viitor.activity.FeedbackSheetState;
import com.seldara.viitor.frame.BaseStruct;

import java.util.ArrayList;

public final class LanguageAdapter extends RecyclerView.Adapter {

    /**
     * Assigned by the caller after construction; while null, a click still moves the selection but
     * changes nothing on the feedback screen.
     */
    public FeedbackSheetState dialog;

    public final FeedbackActivity activity;
    public final ArrayList<LanguageItem> items = new ArrayList<>();

    public static final class LanguageItem {
        public final BaseStruct.LanguageNameShow language;
        /**
         * Display state only; rows read it at bind time, so changes show after the adapter is
         * notified.
         */
        public boolean selected = false;

        public LanguageItem(BaseStruct.LanguageNameShow language) {
            this.language = language;
        }
    }

    public static final class LanguageHolder extends RecyclerView.ViewHolder {
        public final ImageView checkView;
        public final TextView nameView;

        public LanguageHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.text);
            checkView = itemView.findViewById(R.id.image);
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    @SuppressLint("RecyclerView")
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LanguageHolder itemHolder = (LanguageHolder)holder;
        LanguageItem item = items.get(position);
        itemHolder.nameView.setText(item.language.showName);
        if(item.selected) {
            itemHolder.nameView.setTextColor(android.graphics.Color.parseColor("#926FFF"));
            itemHolder.checkView.setVisibility(View.VISIBLE);
        } else {
            itemHolder.nameView.setTextColor(android.graphics.Color.parseColor("#222222"));
            itemHolder.checkView.setVisibility(View.GONE);
        }
        // A new listener per bind captures the current position and item, replacing the one from
        // the holder's previous binding.
        itemHolder.itemView.setOnClickListener(new LanguageChoiceClickListener(this, position, item));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_select_language, parent, false);
        return new LanguageHolder(view);
    }

    public LanguageAdapter(FeedbackActivity activity, ArrayList<BaseStruct.LanguageNameShow> languages, BaseStruct.LanguageNameShow selected) {
        this.activity = activity;
        for(int i=0;i<languages.size();i++) {
            LanguageItem item = new LanguageItem(languages.get(i));
            // Matching is by codeValue alone: a null selection or null code leaves every row
            // unselected, and entries sharing the code are all marked.
            if(selected!=null && selected.codeValue!=null && selected.codeValue.equals(languages.get(i).codeValue)) {
                item.selected = true;
            }
            items.add(item);
        }
    }
}
