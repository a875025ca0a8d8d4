/*
 * Handles a click on one ColorPickerAdapter row: sets selected true only on the item at position
 * and false on every other item, calls selectListener when set, then redraws every row.
 */
package com.seldara.viitor.adapter;

import android.view.View;

public final class ChoiceClickListener implements View.OnClickListener {
    public final ColorPickerAdapter adapter;
    public final int position;

    public ChoiceClickListener(ColorPickerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < adapter.items.size(); i++) {
            adapter.items.get(i).selected = i == position;
        }
        ColorPickerAdapter.ColorSelectListener listener = adapter.selectListener;
        if (listener != null) {
            listener.onSelected(position);
        }
        adapter.notifyDataSetChanged();
    }
}
