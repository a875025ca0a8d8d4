/*
 * Shows glossary entries as a single-choice list. setData replaces the list and the selected id,
 * then rebinds every row. Each row shows a display name, an optional summary naming the source
 * language, and a filled or empty check icon found by comparing vocabulary_id with selectedId.
 * Every row except the last also shows a divider. The summary needs the public host field, whose
 * target is read as a GlossaryPresenter to reach its RTVTUtils; while host is null, every summary
 * stays hidden. Row clicks go to a GlossaryChoiceClickListener built with this adapter, the
 * constant 2 and the row's item.
 */
package com.seldara.viitor.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldara.viitor.R;
import com.seldara.viitor.activity.GlossaryChoiceClickListener;
import com.seldara.viitor.activity.MultiCallbackAdapter;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.GlossaryDialogHolder;
import com.seldara.viitor.utils.GlossaryPresenter;
import com.seldara.viitor.utils.RTVTUtils;

import java.util.ArrayList;
import java.util.List;

public final class GlossaryAdapter extends RecyclerView.Adapter {
	public final Activity activity;
	/**
	 * Passed to getDisplayName on binding. The String constructor sets it to true when the display
	 * language starts with "zh".
	 */
	public final boolean compact;
	public final ArrayList<BaseStruct.FloatingGlossaryItem> items = new ArrayList<>();
	/**
	 * Kept non-null by setData. Because a null vocabulary_id is bound as "", an item with no id
	 * shows as checked while this is empty.
	 */
	public String selectedId = "";
	public MultiCallbackAdapter host;
	public GlossaryDialogHolder utils;

	public GlossaryAdapter(Activity activity, boolean compact) {
		this.activity = activity;
		this.compact = compact;
	}

	public void setData(String selectedId, List<BaseStruct.FloatingGlossaryItem> items) {
		this.items.clear();
		this.items.addAll(items);
		this.selectedId = selectedId != null ? selectedId : "";
		// A full refresh is needed, and not just an insert, because the check icons and the
		// last-row divider depend on the whole list and on selectedId.
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return this.items.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		GlossaryAdapter.GlossaryViewHolder glossaryHolder = (GlossaryViewHolder) holder;
		BaseStruct.FloatingGlossaryItem item = this.items.get(position);
		String value = item.vocabulary_id != null ? item.vocabulary_id : "";
		String current = this.selectedId != null ? this.selectedId : "";
		boolean selected = current.equals(value);
		// The default-general entry always shows the localized default label instead of its own
		// display name.
		if (item.isDefaultGeneral()) {
			glossaryHolder.nameText.setText(this.activity.getString(R.string.default_value));
		}
		else {
			glossaryHolder.nameText.setText(item.getDisplayName(this.compact));
		}
		// Summary line: the glossary's source language name
		String summary = "";
		if (this.host != null) {
			// Assumes host.target is a GlossaryPresenter; any other type makes this cast throw
			// ClassCastException.
			RTVTUtils hostUtils = ((GlossaryPresenter) this.host.target).utils;
			if (item.isDefaultGeneral()) {
				Context hostContext = hostUtils.appContext;
				if (hostContext != null) {
					summary = hostContext.getString(R.string.glossary_default_summary);
				}
			}
			else {
				// A null or blank source language leaves the summary empty, and the row collapses
				// its summary line.
				String source = item.src_language != null ? item.src_language.trim() : "";
				if (!source.isEmpty()) {
					String code = RTVTUtils.normalizeLangCode(source);
					String name = hostUtils.getLangDisplayName(code);
					// The normalized code is tried first. If that lookup returns null, an empty
					// string, or the code itself unchanged, the raw trimmed value is looked up
					// instead.
					if (name == null || name.isEmpty() || name.equals(code)) {
						name = hostUtils.getLangDisplayName(source);
					}
					if (name != null) {
						summary = name;
					}
				}
			}
		}
		if (summary != null && !summary.isEmpty()) {
			glossaryHolder.summaryText.setVisibility(View.VISIBLE);
			glossaryHolder.summaryText.setText(summary);
		}
		else {
			// GONE is used rather than INVISIBLE so the row shrinks when there is no summary.
			glossaryHolder.summaryText.setVisibility(View.GONE);
		}

		glossaryHolder.checkIcon.setImageResource(selected ? R.drawable.ic_check_round_fill : R.drawable.ic_check_round_unfill);

		// When a row is appended, the old last row only gains its divider if it is rebound, which
		// the notifyDataSetChanged in setData ensures.
		glossaryHolder.divider.setVisibility(position == this.items.size() - 1 ? View.GONE : View.VISIBLE);
		glossaryHolder.itemView.setOnClickListener(new GlossaryChoiceClickListener(this, 2, item));
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_float_glossary, parent, false);
		return new GlossaryViewHolder(root);
	}

	public static final class GlossaryViewHolder extends RecyclerView.ViewHolder {
		public final TextView nameText;
		public final TextView summaryText;
		public final ImageView checkIcon;
		public final View divider;

		public GlossaryViewHolder(View view) {
			super(view);
			this.nameText = view.findViewById(R.id.tv_name);
			this.summaryText = view.findViewById(R.id.tv_summary);
			this.checkIcon = view.findViewById(R.id.avater_check);
			this.divider = view.findViewById(R.id.divider);
		}
	}

	/** With the display language: Chinese ("zh", "zh-yue") shows the Chinese names. */
	public GlossaryAdapter(Activity activity, String displayLanguage) {
		// A null language gives the non-compact mode. The match is case-sensitive, so "ZH" does
		// not count.
		this(activity, displayLanguage != null && displayLanguage.startsWith("zh"));
	}
}
