/*
 * Handles clicks on StyleOptionAdapter rows. The clicked item's selected flag is flipped and every
 * other item is cleared, so at most one stays selected. Clicking the selected item deselects it.
 * The adapter's selectListener is then told the position, and all rows are rebound.
 */
package com.seldara.viitor.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Click listener of StyleOptionAdapter's items (type 0): toggles a style option.
 */
public final class ItemClickListener2 implements View.OnClickListener {
	/**
	 * 0, the value for StyleOptionAdapter; onClick casts adapter according to it.
	 */
	public final int type;
	public final RecyclerView.Adapter adapter;
	public final int position;
	public final Object data;

	public ItemClickListener2(StyleOptionAdapter adapter, int position, StyleOptionAdapter.StyleItem data) {
		this.type = 0;
		this.adapter = adapter;
		this.position = position;
		this.data = data;
	}

	@Override
	public void onClick(View view) {
		switch (this.type) {
		case 0:
			StyleOptionAdapter styleAdapter = (StyleOptionAdapter) this.adapter;
			ArrayList<StyleOptionAdapter.StyleItem> items = styleAdapter.items;
			for (int index = 0; index < items.size(); ++index) {
				// The position and data were captured at bind time, so data is the item that sat
				// at this position then.
				if (index == this.position) {
					((StyleOptionAdapter.StyleItem) this.data).selected ^= true;
				} else {
					items.get(index).selected = false;
				}
			}
			if (styleAdapter.selectListener != null) {
				// Called even when the click turned selection off, so a listener has to read
				// items.get(position).selected to know the new state.
				styleAdapter.selectListener.onSelected(this.position);
			}
			styleAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}
}
