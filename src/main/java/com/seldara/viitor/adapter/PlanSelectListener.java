/*
 * On click, moves PlanAdapter's single selection to the position captured at bind time, refreshes
 * the old and new rows, and then reports the chosen plan to the adapter's listener, which must be
 * set because it is called without a null check.
 */
package com.seldara.viitor.adapter;

import android.view.View;

/**
 * VIP 列表项点击监听器。
 */
public final class PlanSelectListener implements View.OnClickListener {
    public final PlanAdapter owner;
    public final int position;
    public final PlanAdapter.PlanItem item;

    public PlanSelectListener(PlanAdapter owner, int position, PlanAdapter.PlanItem item) {
        this.owner = owner;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        PlanAdapter owner = this.owner;
        final int lastSelected = owner.selectedPosition;
        owner.selectedPosition = this.position;
        owner.notifyItemChanged(lastSelected);
        owner.notifyItemChanged(owner.selectedPosition);
        PlanAdapter.PlanListener callback = owner.listener;
        callback.onPlanSelected(this.item);
    }
}
