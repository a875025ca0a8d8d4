/*
 * Lists to-do entries by showing each one's workTitle in a SingleTextHolder inflated from
 * item_todo. The list passed in is kept by reference, so the caller's later changes appear after a
 * notify call.
 */
package com.seldara.viitor.adapter;

import com.seldara.viitor.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.RTVTUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * TodoListAdapter - 待办列表适配器
 *
 * 每行使用 SingleTextHolder 展示一条 TodoList 的标题。
 */
public final class TodoListAdapter extends RecyclerView.Adapter<com.seldara.viitor.frame.SingleTextHolder> {

    public final List<BaseStruct.TodoList> items;
    public final Context context;

    /**
     * Inflation uses this context rather than the parent's, and items is stored as given.
     */
    public TodoListAdapter(Context context, List<BaseStruct.TodoList> items) {
        new ArrayList<>();
        this.context = context;
        this.items = items;
        RTVTUtils utils = RTVTUtils.INSTANCE;
    }

    @NonNull
    @Override
    public com.seldara.viitor.frame.SingleTextHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_todo, parent, false);
        return new com.seldara.viitor.frame.SingleTextHolder(view);
    }

    @SuppressLint({"RecyclerView", "ResourceAsColor"})
    @Override
    public void onBindViewHolder(@NonNull com.seldara.viitor.frame.SingleTextHolder holder, int position) {
        final BaseStruct.TodoList item = items.get(position);
        holder.titleText.setText(item.workTitle);
    }

    @Override
    public int getItemCount() {
        // A null list behaves like an empty one, so onBindViewHolder is never reached with a null
        // list.
        return (items != null) ? items.size() : 0;
    }

}
