/*
 * Lists language options as selectable labels; the constructor marks every option whose code
 * matches a given code. It supports two styles: pill mode uses drawable resources, and the other
 * mode uses two rounded backgrounds built once in the constructor. Each bind sets a
 * SelectItemClickListener, which makes one option the only selected one, reports it to listener
 * and rebinds the list. ItemClickListener, set when a holder is created, only reports the option.
 */
package com.seldara.viitor.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldara.viitor.R;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.RTVTUtils;

import java.util.ArrayList;

public final class LanguageSelectAdapter extends RecyclerView.Adapter {

    public interface OnItemSelectedListener {
        void onSelect(LanguageOption option);
    }

    /**
     * An inner class, so it holds a reference to the adapter; label is assigned in
     * onCreateViewHolder rather than in this constructor.
     */
    public final class SelectHolder extends RecyclerView.ViewHolder {
        public TextView label;

        public SelectHolder(View view) {
            super(view);
        }
    }

    /**
     * Built only outside pill mode; they stay null in pill mode, where binding never reads them.
     */
    public GradientDrawable selectedBackground;
    public GradientDrawable unselectedBackground;

    public final android.content.Context context;
    public final boolean pill;
    public OnItemSelectedListener listener;
    public final ArrayList options = new ArrayList<>();

    public static final class LanguageOption {
        public BaseStruct.LanguageNameShow language;
        public boolean selected;

        public LanguageOption() {
            this.selected = false;
        }
    }

    public LanguageSelectAdapter(
            android.content.Context context,
            ArrayList languageList,
            BaseStruct.NameValue outputSelected,
            boolean pill) {
        this.context = context;
        this.pill = pill;
        // equals is called on each language's codeValue, so it must be non-null and outputSelected
        // must be non-null; if no entry matches, nothing starts selected, and if several match,
        // all of them do.
        for (int isOutputSelected = 0; isOutputSelected < languageList.size(); isOutputSelected++) {
            BaseStruct.LanguageNameShow languageNameShow = (BaseStruct.LanguageNameShow) languageList.get(isOutputSelected);
            LanguageOption option = new LanguageOption();
            option.language = languageNameShow;
            option.selected = false;
            if (languageNameShow.codeValue.equals(outputSelected.codeValue)) {
                option.selected = true;
            }
            options.add(option);
        }
        // Pill style uses drawable resources instead of generated backgrounds
        if (pill) {
            return;
        }
        // Unselected uses a fixed parsed color and selected uses the black_deep resource; each
        // color is passed twice, together with 20f and 1.
        int argbColor = Color.parseColor("#CDC1FF");
        unselectedBackground = RTVTUtils.createRoundedBackground(argbColor, 20f, argbColor, 1);
        int selectedColor = context.getColor(R.color.black_deep);
        selectedBackground = RTVTUtils.createRoundedBackground(selectedColor, 20f, selectedColor, 1);
    }

    @Override
    public final int getItemCount() {
        return options != null ? options.size() : 0;
    }

    @Override
    @SuppressLint({"RecyclerView", "ResourceAsColor"})
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        SelectHolder holder = (SelectHolder) viewHolder;
        LanguageOption option = (LanguageOption) options.get(i);
        holder.label.setText(option.language.showName);
        TextView label = holder.label;
        // Every branch sets both the text color and the background, so a recycled label never
        // keeps the look of its previous option.
        if (pill) {
            if (option.selected) {
                label.setTextColor(context.getColor(R.color.white_));
                label.setBackgroundResource(R.drawable.lang_selected_bg);
            } else {
                label.setTextColor(context.getColor(R.color.black_bilingual_text));
                label.setBackgroundResource(R.drawable.un_selected_bg);
            }
        } else if (option.selected) {
            label.setTextColor(context.getColor(R.color.black_bilingual_text));
            label.setBackground(selectedBackground);
        } else {
            label.setTextColor(context.getColor(R.color.black_));
            label.setBackground(unselectedBackground);
        }
        // Captures the bind-time position i; the listener's full rebind after each click refreshes
        // these positions.
        holder.itemView.setOnClickListener(new SelectItemClickListener(this, i, option));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates with the constructor's context rather than the parent's.
        View view = LayoutInflater.from(context).inflate(R.layout.item_language_select, viewGroup, false);
        SelectHolder holder = new SelectHolder(view);
        holder.label = view.findViewById(R.id.language_label);
        // Replaced at the first bind, when onBindViewHolder sets its own listener on the same item
        // view.
        view.setOnClickListener(new ItemClickListener(this, holder));
        return holder;
    }
}
