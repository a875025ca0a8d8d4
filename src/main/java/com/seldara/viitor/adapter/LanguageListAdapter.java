/*
 * Displays section headers and language rows from one untyped list, where each element is a
 * HeaderItem or a LanguageItem. getItemViewType decides by element class, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder casts the element back to that class, so the
 * list may hold only those two types. Language rows show the display name, mark the selected entry
 * with a highlight color and a visible check mark, and get a DialogClickHandler that carries the
 * entry.
 */
package com.seldara.viitor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.payment.widget.DialogClickHandler;
import com.seldara.viitor.R;
import com.seldara.viitor.activity.LanguageListener;
import com.seldara.viitor.frame.BaseStruct;

import java.util.ArrayList;

public final class LanguageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public LanguageListener listener;
    /**
     * Filled by callers; both getItemViewType and onBindViewHolder index it directly, so a caller
     * that changes it must notify the adapter.
     */
    public final ArrayList items = new ArrayList<>();

    @Override
    public final int getItemCount() {
        return items.size();
    }

    // 根据位置判断视图类型：0=标题，1=语言项
    @Override public final int getItemViewType(int position) {
        Object item = items.get(position);
        // Any element that is not a HeaderItem counts as type 1 and later reaches the LanguageItem
        // cast.
        return item instanceof HeaderItem ? 0 : 1;
    }

    // 数据项类
    public static final class LanguageItem {
        public final BaseStruct.LanguageNameShow language;
        /**
         * Final, so a selection change means replacing entries with new LanguageItem objects.
         */
        public final boolean selected;

        public LanguageItem(BaseStruct.LanguageNameShow language, boolean selected) {
            this.language = language;
            this.selected = selected;
        }
    }

    // 标题项类
    public static final class HeaderItem {
        public final String text;

        public HeaderItem(String text) {
            this.text = text;
        }
    }

    @Override public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.item_language_header, parent, false);
            return new HeaderHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_language_list, parent, false);
            return new LanguageHolder(view);
        }
    }


    @Override public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        if (holder instanceof HeaderHolder) {
            HeaderHolder header = (HeaderHolder) holder;
            // Returning here keeps the row logic from running for a header.
            String titleText = ((HeaderItem) item).text;
            header.title.setText(titleText);
            return;
        }

        LanguageItem entry = (LanguageItem) item;
        LanguageHolder languageHolder = (LanguageHolder) holder;
        String languageName = entry.language.showName;
        languageHolder.name.setText(languageName);

        boolean isSelected = entry.selected;
        // 设置语言名称颜色和选中标记
        if (isSelected) {
            languageHolder.name.setTextColor(0xFF865BF8);
            languageHolder.check.setVisibility(View.VISIBLE);
        } else {
            languageHolder.name.setTextColor(0xFF333333);
            languageHolder.check.setVisibility(View.GONE);
        }
        // Built with code 1 and the entry, and replaced on every bind so the click matches the row
        // shown.
        languageHolder.itemView.setOnClickListener(new DialogClickHandler(this, 1, entry));
    }

    // 标题视图持有者
    public static final class HeaderHolder extends RecyclerView.ViewHolder {
        public final TextView title;

        public HeaderHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.header_title);
        }
    }

    // 语言项视图持有者
    public static final class LanguageHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final ImageView check;

        public LanguageHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            check = itemView.findViewById(R.id.check);
        }
    }
}
