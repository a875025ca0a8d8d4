/*
 * Shows text-color options as glyphs drawn in their own color. Entries that match the given
 * selected color exactly start out selected. Binding sets the text color, a shadow on position 0
 * only, and one of four backgrounds chosen by selection and theme. Clicks go to
 * ItemClickListener2, which updates the selected flags and the public selectListener.
 */
package com.seldara.viitor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldara.viitor.R;
import com.seldara.viitor.utils.RTVTUtils;

import java.util.ArrayList;

/**
 * Text color picker strip where each item is a glyph rendered in the option's
 * own color; the first item gets a shadow and the selected one a highlighted
 * background.
 */
public final class StyleOptionAdapter extends RecyclerView.Adapter {
	public final Context context;
	public final boolean isDark;
	public final ArrayList<StyleItem> items = new ArrayList<>();
	public StyleSelectListener selectListener;

	public StyleOptionAdapter(Context context, ArrayList<String> colors, String selectedColor, boolean isDark) {
		this.context = context;
		this.isDark = isDark;
		RTVTUtils utils = RTVTUtils.INSTANCE;
		for (String color : colors) {
			StyleItem item = new StyleItem();
			item.selected = false;
			item.color = color;
			// This is an exact, case-sensitive match, so several identical entries would all start
			// out selected.
			if (color.equals(selectedColor)) {
				item.selected = true;
			}
			this.items.add(item);
		}
	}

	@Override
	public int getItemCount() {
		return this.items != null ? this.items.size() : 0;
	}

	@SuppressLint({"RecyclerView", "ResourceAsColor"})
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		StyleViewHolder styleViewHolder = (StyleViewHolder) holder;
		StyleItem item = this.items.get(position);
		String color = item.color;
		if (position == 0) {
			// Uses a 5px blur, a 2px offset on x and y, and translucent black. It applies only to
			// the first position.
			styleViewHolder.text.setShadowLayer(5.0f, 2.0f, 2.0f, Color.parseColor("#99000000"));
		} else {
			// Holders are recycled, so this reset keeps a view that once showed position 0 from
			// carrying its shadow into other rows.
			styleViewHolder.text.setShadowLayer(0.0f, 0.0f, 0.0f, Color.TRANSPARENT);
		}
		// Color.parseColor throws IllegalArgumentException for an unparseable string.
		styleViewHolder.text.setTextColor(Color.parseColor(color));
		View text = styleViewHolder.text;
		int bg = item.selected ? (this.isDark ? R.drawable.bg_style_font_slected_dark : R.drawable.bg_style_font_slected)
				: (this.isDark ? R.drawable.bg_style_font_unslected_dark : R.drawable.bg_style_font_unslected);
		text.setBackgroundResource(bg);
		styleViewHolder.itemView.setOnClickListener(new ItemClickListener2(this, position, item));
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The layout is chosen by theme, matching the dark or light backgrounds picked while
		// binding.
		View root = LayoutInflater.from(this.context).inflate(isDark ? R.layout.item_float_style_dark : R.layout.item_float_style, parent, false);
		StyleViewHolder styleViewHolder = new StyleViewHolder(root);
		styleViewHolder.text = root.findViewById(R.id.tv_text);
		return styleViewHolder;
	}

	public final class StyleItem {
		public boolean selected;
		public String color;
	}

	public interface StyleSelectListener {
		default void onSelected(int position) {
		}
	}

	public final class StyleViewHolder extends RecyclerView.ViewHolder {
		public TextView text;

		public StyleViewHolder(View view) {
			super(view);
		}
	}
}
