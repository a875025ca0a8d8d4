package com.seldara.viitor.adapter;

import android.view.View;

import com.seldara.viitor.activity.BuyVIPSubscriptionActivity;

/**
 * One listener for a group of views; kind says what a click does. Kind 9: the VIP page's fixed
 * plan rows, where the clicked row becomes the selected plan (selectedMember) and the only row
 * drawn as selected.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;
    public final View[] views;

    public ViewClickListener(Object target, int kind, View[] views) {
        this.target = target;
        this.kind = kind;
        this.views = views;
    }

    @Override
    public final void onClick(View view) {
        BuyVIPSubscriptionActivity activity = (BuyVIPSubscriptionActivity) target;
        for (int i = 0; i < views.length; i++) {
            views[i].setSelected(views[i] == view);
            if (views[i] == view) {
                activity.selectedMember = activity.memberMoneyList.get(i);
            }
        }
    }
}
