package com.seldara.viitor.myview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.seldara.viitor.frame.SelectableItemHolder;

/**
 * The delete button of a swiped row. The row closes first; the list's listener decides what
 * deleting the row means.
 */
public final class DeleteClickListener implements View.OnClickListener {
    public final MyCustomRecycleView list;
    public final SelectableItemHolder holder;

    public DeleteClickListener(MyCustomRecycleView list, SelectableItemHolder holder) {
        this.list = list;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        int position = holder.getBindingAdapterPosition();
        list.resetSwipeState();
        if (position != RecyclerView.NO_POSITION && list.itemListener != null) {
            list.itemListener.onItemUnselected(position);
        }
    }
}
