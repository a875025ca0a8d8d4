/*
 * Holds the DialogUtils owner, product id, dialog and activity given at construction and uses all
 * four in a single click.
 */
package com.seldara.viitor.utils;

import android.app.Activity;
import android.app.Dialog;

/**
 * 天转月对话框关闭按钮的点击监听：上报关闭事件后关闭对话框。
 */
public final class DayToMonthlyCloseListener implements android.view.View.OnClickListener {

    public final DialogUtils owner;
    public final String productId;
    public final Dialog dialog;
    public final Activity activity;

    public DayToMonthlyCloseListener(DialogUtils owner, String productId, Dialog dialog, Activity activity) {
        this.owner = owner;
        this.productId = productId;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onClick(android.view.View view) {
        // The event is logged before dismissal under "day_to_monthly_close" in "payment", with
        // params built from productId and a final 0.
        owner.tracker.sendLog("day_to_monthly_close", "payment", DialogUtils.buildParams(productId), 0);
        // Dismissal goes through DialogUtils.dismissDialog, which takes the activity as well as
        // the dialog.
        DialogUtils.dismissDialog(activity, dialog);
    }
}
