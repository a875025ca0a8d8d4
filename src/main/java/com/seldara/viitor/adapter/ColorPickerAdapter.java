/*
 * Shows a grid of color swatches built from a list of color strings. The constructor marks as
 * selected each entry whose string equals the given selected color, and it fixes the theme, which
 * picks both the inflated layout and the border colors. Binding parses each item's color and
 * builds a rounded GradientDrawable through RTVTUtils. It then attaches a ChoiceClickListener that
 * carries this adapter and the bound position. The item list is filled once in the constructor,
 * and the shown methods only read it after that.
 */
package com.seldara.viitor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldara.viitor.R;
import com.seldara.viitor.utils.RTVTUtils;

import java.util.ArrayList;

/**
 * Color swatch list; each swatch is a rounded drawable filled with its color,
 * white swatches get a thin border and the selected swatch a highlighted stroke.
 */
public final class ColorPickerAdapter extends RecyclerView.Adapter {
	public final RTVTUtils utils;
	public final Context context;
	public final boolean isDark;
	/**
	 * Holds the highlight stroke color drawn around the selected swatch, not the selected color
	 * string. It depends only on isDark.
	 */
	public final int selectedColor;
	public final ArrayList<ColorItem> items = new ArrayList<>();
	public ColorSelectListener selectListener;

	public ColorPickerAdapter(Context context, ArrayList<String> colors, String selectedColor, boolean isDark) {
		this.context = context;
		this.isDark = isDark;
		this.selectedColor = Color.parseColor(isDark ? "#926FFF" : "#8A38F5");
		this.utils = RTVTUtils.INSTANCE;

		for (String color : colors) {
			ColorItem item = new ColorItem();
			item.selected = false;
			item.color = color;
			// This is an exact, case-sensitive string match. Duplicate entries equal to
			// selectedColor are all marked, and if nothing matches, no swatch is selected.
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
		ColorViewHolder colorHolder = (ColorViewHolder) holder;
		ColorItem item = this.items.get(position);
		TextView swatch = colorHolder.swatch;
		GradientDrawable drawable;
		// Color.parseColor throws IllegalArgumentException for a string it cannot parse, so every
		// entry must be a valid color string.
		int colorInt = Color.parseColor(item.color);
		// Only the exact uppercase string gets a visible border, so "#ffffff" falls into the
		// borderless branch. Dark theme uses a 1dp light border; light theme uses a 2dp
		// translucent black border.
		if ("#FFFFFF".equals(item.color)) {
			int stroke = Color.parseColor(this.isDark ? "#F0F0F2" : "#4D000000");
			float strokeWidth = this.isDark ? 1.0f : 2.0f;
			int width = 8;
			drawable = RTVTUtils.createRoundedBackground(colorInt, RTVTUtils.dpToPx(width), stroke, RTVTUtils.dpToPx(strokeWidth));
		} else {
			int width = 8;
			// Using the fill color with a zero width leaves no visible border.
			drawable = RTVTUtils.createRoundedBackground(colorInt, RTVTUtils.dpToPx(width), colorInt, 0);
		}
		if (item.selected) {
			// setStroke replaces the border set above, so a selected white swatch shows only the
			// 2dp highlight stroke.
			drawable.setStroke(RTVTUtils.dpToPx(2.0f), this.selectedColor);
		}
		swatch.setBackground(drawable);
		// A new listener is made on every bind, so it always carries the position of the current
		// binding.
		colorHolder.itemView.setOnClickListener(new ChoiceClickListener(this, position));
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View root = LayoutInflater.from(this.context).inflate(isDark ? R.layout.item_text_color_dark : R.layout.item_text_color, parent, false);
		ColorViewHolder colorViewHolder = new ColorViewHolder(root);
		// The swatch view is looked up here rather than in the holder constructor, so the holder
		// is only complete after this line.
		colorViewHolder.swatch = root.findViewById(R.id.tv_color);
		return colorViewHolder;
	}

	public final class ColorItem {
		public boolean selected;
		public String color;
	}

	public interface ColorSelectListener {
		default void onSelected(int position) {
		}
	}

	public final class ColorViewHolder extends RecyclerView.ViewHolder {
		public TextView swatch;

		public ColorViewHolder(View view) {
			super(view);
		}
	}
}
