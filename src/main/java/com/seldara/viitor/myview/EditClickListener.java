package com.seldara.viitor.myview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.seldara.viitor.frame.SelectableItemHolder;

/**
 * The edit button of a swiped row. The row closes first; the list's listener decides what
 * editing the row means.
 */
public final class EditClickListener implements View.OnClickListener {
    public final MyCustomRecycleView list;
    public final SelectableItemHolder holder;

    public EditClickListener(MyCustomRecycleView list, SelectableItemHolder holder) {
        this.list = list;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        int position = holder.getBindingAdapterPosition();
        list.resetSwipeState();
        if (position != RecyclerView.NO_POSITION && list.itemListener != null) {
            list.itemListener.onItemSelected(position);
        }
    }
}
