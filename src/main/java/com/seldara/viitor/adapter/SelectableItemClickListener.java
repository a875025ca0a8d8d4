/*
 * Click handler for a TextSelectAdapter row that flips that item's selected flag, redraws the list
 * and tells the callback whether any item remains selected.
 */
package com.seldara.viitor.adapter;

import android.view.View;

public final class SelectableItemClickListener implements View.OnClickListener {
    public final TextSelectAdapter adapter;
    public final int position;

    public SelectableItemClickListener(TextSelectAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        adapter.items.get(position).selected = !adapter.items.get(position).selected;
        adapter.notifyDataSetChanged();
        // Applying stays enabled while at least one code is selected; clearing the last one
        // disables it.
        if (adapter.getSelectedValues().isEmpty()) {
            adapter.callback.applyEnabled(false);
        } else {
            adapter.callback.applyEnabled(true);
        }
    }
}
