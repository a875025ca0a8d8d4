/*
 * Lists the language entries stored in utils.switchLangItems, showing each entry's myShowName and
 * switchLangName. It has no constructor, so activity and utils must be assigned before the list is
 * laid out. Row clicks go to a MultiClickListener built with this adapter, the constant 1 and the
 * item.
 */
package com.seldara.viitor.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.seldara.viitor.R;
import com.seldara.viitor.activity.BaseActivity;
import com.seldara.viitor.activity.LanguageSwitchHolder;
import com.seldara.viitor.activity.MultiClickListener;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.PairTextHolder;
import com.seldara.viitor.utils.RTVTUtils;

public final class SwitchLangAdapter extends RecyclerView.Adapter {
   public BaseActivity activity;
   public LanguageSwitchHolder listener;
   public RTVTUtils utils;

   @Override
   public int getItemCount() {
      // A null list gives zero rows, but a null utils makes this line throw.
      return this.utils.switchLangItems != null ? this.utils.switchLangItems.size() : 0;
   }

   @Override
   @SuppressLint({"RecyclerView", "ResourceAsColor"})
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
      PairTextHolder pairHolder = (PairTextHolder)holder;
      // The list is read live on each bind, so changing it needs a notify call from outside to
      // keep rows and the count in step.
      BaseStruct.SwitchLangItem item = (BaseStruct.SwitchLangItem)this.utils.switchLangItems.get(i);
      pairHolder.secondaryText.setText(item.myShowName);
      pairHolder.primaryText.setText(item.switchLangName);
      pairHolder.itemView.setOnClickListener(new MultiClickListener(this, 1, item));
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Inflates through activity, so that field must be set before the first holder is created.
      return new PairTextHolder(LayoutInflater.from(this.activity).inflate(R.layout.item_choose_lang, parent, false));
   }
}
