package com.seldara.viitor.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.adapter.BannerAdapter;

import java.util.ArrayList;

/**
 * Shared click listener: type 0 toggles a style option, any other type
 * forwards a banner item click.
 */
public final class ItemClickListener2 implements View.OnClickListener {
	/**
	 * 0 when built for StyleOptionAdapter, 1 for BannerAdapter. onClick casts adapter according to
	 * this value.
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

	public ItemClickListener2(BannerAdapter adapter, Object data, int position) {
		this.type = 1;
		this.adapter = adapter;
		this.data = data;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		switch (this.type) {
		case 0:
			StyleOptionAdapter styleAdapter = (StyleOptionAdapter) this.adapter;
			ArrayList<StyleOptionAdapter.StyleItem> items = styleAdapter.items;
			// Single-choice toggle: the clicked item flips and every other item is cleared.
			// Clicking the selected item therefore leaves nothing selected.
			for (int index = 0; index < items.size(); ++index) {
				if (index == this.position) {
					((StyleOptionAdapter.StyleItem) this.data).selected ^= true;
				} else {
					items.get(index).selected = false;
				}
			}
			// The listener is called after the flags change but before the redraw. It is optional.
			if (styleAdapter.selectListener != null) {
				styleAdapter.selectListener.onSelected(this.position);
			}
			styleAdapter.notifyDataSetChanged();
			break;
		default:
			BannerAdapter.a((BannerAdapter) this.adapter, this.data, this.position, view);
			break;
		}
	}
}
