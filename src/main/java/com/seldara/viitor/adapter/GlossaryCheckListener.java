package com.seldara.viitor.adapter;

import android.view.View;

import com.seldara.viitor.frame.CheckableTextHolder;

/**
 * Copies a history row's check-box state into the item's {@code selected}
 * flag and refreshes that row.
 */
public final class GlossaryCheckListener implements View.OnClickListener {
	public final HistoryAdapter3 adapter;
	public final HistoryAdapter3.HistoryItem item;
	public final CheckableTextHolder holder;
	public final int position;

	public GlossaryCheckListener(HistoryAdapter3 adapter, HistoryAdapter3.HistoryItem item, CheckableTextHolder holder, int position) {
		this.adapter = adapter;
		this.item = item;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// By the time onClick runs, the check box has already toggled itself, so the flag takes
		// the new state.
		item.selected = this.holder.checkBox.isChecked();
		// The rebind re-applies the box from item.selected.
		adapter.notifyItemChanged(position);
	}
}
