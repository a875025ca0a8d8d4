package com.seldara.viitor.activity;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

// Keeps child views attached to the recycler when the list is detached
public final class ChatLayoutManager extends LinearLayoutManager {

    /**
     * 布局子控件。
     * 入参：recycler对象，布局状态对象。
     * 出参：无。
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Reapplied on every layout pass, just before the superclass lays out the children.
        this.setRecycleChildrenOnDetach(false);
        super.onLayoutChildren(recycler, state);
    }

    /**
     * 构造 ChatLayoutManager 实例。
     * 入参：视图所在的上下文。
     * 出参：无。
     */
    public ChatLayoutManager(Context context) {
        super(context);
    }

}
