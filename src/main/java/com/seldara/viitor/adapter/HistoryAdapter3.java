/*
 * Lists text-translation history rows read from the database held by RTVTUtils.INSTANCE. The rows
 * are loaded in the constructor and again on every reload. Each row shows the language pair, a
 * timestamp, the source text and the translated text. When editMode is on, a check row appears,
 * and checkbox clicks go to a GlossaryCheckListener. Row clicks go to a
 * TranslateActionClickListener built with this holder and the database row. Check state lives in
 * each HistoryItem, not in the views.
 */
package com.seldara.viitor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.seldara.viitor.R;
import com.seldara.viitor.ViitorDBMangager;
import com.seldara.viitor.frame.CheckableTextHolder;
import com.seldara.viitor.utils.RTVTUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import app.sheets.TranslateActionClickListener;

/**
 * Translation history list with an optional edit mode in which rows can be
 * checked. {@link #reload()} reads the history rows from the message database
 * and wraps each one into a {@link HistoryItem}.
 */
public final class HistoryAdapter3 extends RecyclerView.Adapter {
	public final Context context;
	public final ArrayList<HistoryItem> items = new ArrayList<>();
	public final RTVTUtils utils;
	/**
	 * Uses a 24-hour pattern with the default locale fixed at construction. It is used only while
	 * binding.
	 */
	public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());
	public boolean editMode;

	public HistoryAdapter3(Context context) {
		this.context = context;
		this.utils = RTVTUtils.INSTANCE;
		this.reload();
	}

	public void reload() {
		// reload builds new HistoryItem objects, so all check selections are lost.
		this.items.clear();
		ViitorDBMangager.MessageDataBase db = this.utils.database;
		// Without a database the list is simply left empty.
		if (db != null) {
			for (ViitorDBMangager.TextTranslateRow item : db.getTextTranslateDao().getAll()) {
				HistoryItem historyItem = new HistoryItem();
				historyItem.row = item;
				this.items.add(historyItem);
			}
		}

		this.notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return this.items.size();
	}

	@Override
	@SuppressLint("SetTextI18n")
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		CheckableTextHolder HistoryHolder = (CheckableTextHolder) holder;
		HistoryItem item = this.items.get(position);
		ViitorDBMangager.TextTranslateRow row = item.row;
		HistoryHolder.nameText.setText(row.srcLangName + " -> " + row.dstLangName);
		// The timestamp is read as epoch milliseconds. When createTime is zero or negative, markId
		// is used in its place.
		long time = row.createTime > 0L ? row.createTime : row.markId;
		String dateString = this.dateFormat.format(new Date(time));
		HistoryHolder.traitText.setText(dateString);
		HistoryHolder.weightText.setText(row.sourceText);
		HistoryHolder.serialText.setText(row.translateText);
		View selectRow = HistoryHolder.selectRow;
		CheckBox checkBox = HistoryHolder.checkBox;
		// Changing editMode does not refresh anything by itself; rows show the change only once
		// they are rebound.
		if (this.editMode) {
			selectRow.setVisibility(View.VISIBLE);
			checkBox.setChecked(item.selected);
		}
		else {
			selectRow.setVisibility(View.GONE);
			// Outside edit mode the checkbox is cleared on screen only, and item.selected keeps
			// its value.
			checkBox.setChecked(false);
		}

		// The listener reads the checkbox after the click has toggled it, and stores that state
		// into the item.
		checkBox.setOnClickListener(new GlossaryCheckListener(this, item, HistoryHolder, position));
		HistoryHolder.itemView.setOnClickListener(new TranslateActionClickListener(this, HistoryHolder, row, 2));
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View root = LayoutInflater.from(this.context).inflate(R.layout.item_history_trans, parent, false);
		return new CheckableTextHolder(root);
	}

	public static final class HistoryItem {
		public ViitorDBMangager.TextTranslateRow row;
		public boolean selected;
	}
}
