package com.seldara.viitor.myview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.seldara.viitor.frame.SelectableItemHolder;

/**
 * The action area revealed behind a swiped row. Action 0 (the only one in use) closes the row and
 * hands its position to the listener's onItemActivated.
 */
public final class RowActionClickListener implements View.OnClickListener {
    public final MyCustomRecycleView list;
    public final SelectableItemHolder holder;
    public final int action;

    public RowActionClickListener(MyCustomRecycleView list, SelectableItemHolder holder,
            int action) {
        this.list = list;
        this.holder = holder;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        int position = holder.getBindingAdapterPosition();
        list.resetSwipeState();
        if (position != RecyclerView.NO_POSITION && list.itemListener != null) {
            list.itemListener.onItemActivated(position);
        }
    }
}
