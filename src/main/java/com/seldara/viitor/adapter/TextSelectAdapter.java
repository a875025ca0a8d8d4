/*
 * RecyclerView adapter for a multi-select language list that reuses LanguageAdapter.LanguageItem,
 * showing each name in white when selected and grey otherwise. Clicks go to
 * SelectableItemClickListener, which toggles the flag, then uses getSelectedValues and the
 * callback to enable or disable applying. The items, callback and context fields are set by the
 * caller; context must be set before rows are created or bound.
 */
package com.seldara.viitor.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldara.viitor.R;
import com.seldara.viitor.utils.DialogUtils.ToggleStyler;

import java.util.ArrayList;

public final class TextSelectAdapter extends RecyclerView.Adapter {

    public ArrayList<LanguageAdapter.LanguageItem> items;

    public ToggleStyler callback;

    public Activity context;

    /**
     * Gathers the codeValue of each selected item in list order and returns an empty list when
     * none is selected; items must be non-null here.
     */
    public final ArrayList<String> getSelectedValues() {
        ArrayList<String> codeValues = new ArrayList<>();
        for(LanguageAdapter.LanguageItem item : items) {
            if(item.selected) codeValues.add(item.language.codeValue);
        }
        return codeValues;
    }

    @Override
    public final int getItemCount() {
        // A null items list is shown as empty rather than failing.
        return items != null ? items.size() : 0;
    }

    @Override
    @SuppressLint({"RecyclerView", "ResourceAsColor"})
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextSelectHolder itemHolder = (TextSelectHolder)holder;
        LanguageAdapter.LanguageItem item = items.get(position);
        itemHolder.nameView.setText(item.language.showName);
        if(item.selected) {
            itemHolder.nameView.setTextColor(context.getColor(R.color.white));
        } else {
            itemHolder.nameView.setTextColor(context.getColor(R.color.color_444444_86));
        }
        itemHolder.itemView.setOnClickListener(new SelectableItemClickListener(this, position));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_select_text, parent, false);
        TextSelectHolder holder = new TextSelectHolder(view);
        // nameView is filled here, not in the holder constructor, so any holder made elsewhere
        // leaves it null.
        holder.nameView = view.findViewById(R.id.text);
        return holder;
    }

    public final class TextSelectHolder extends RecyclerView.ViewHolder {

        public TextView nameView;

        public TextSelectHolder(View itemView) {
            super(itemView);
        }
    }
}
