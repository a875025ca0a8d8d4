/*
 * Defers the VIP purchase flow. Building the object stores the inputs and starts nothing; the flow
 * begins only when whoever holds this Runnable calls run, on whatever thread that caller uses.
 */
package com.seldara.viitor.utils;

import com.seldara.viitor.activity.BaseActivity;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.VisibilityListener;

/**
 * Captures every argument so the purchase flow can be started later through Runnable. Each field
 * is passed unchanged to CheckableHolder.launchBuyVip.
 */
public final class PurchaseFlowTask implements Runnable {
    public final BaseActivity activity;
    public final DialogUtils dialog;
    public final BaseStruct.BuyVipFrom vipFrom;
    public final BaseStruct.AudioFrom audioFrom;
    public final String productId;
    public final String title;
    public final String message;
    public final BaseStruct.TriggerTiming timing;
    public final VisibilityListener callback;

    public PurchaseFlowTask(BaseActivity activity, DialogUtils dialog, BaseStruct.BuyVipFrom vipFrom, BaseStruct.AudioFrom audioFrom, String productId, String title, String message, BaseStruct.TriggerTiming timing, VisibilityListener callback) {
        this.activity = activity;
        this.dialog = dialog;
        this.vipFrom = vipFrom;
        this.audioFrom = audioFrom;
        this.productId = productId;
        this.title = title;
        this.message = message;
        this.timing = timing;
        this.callback = callback;
    }

    @Override
    public final void run() {
        CheckableHolder.launchBuyVip(this.activity, this.dialog, this.vipFrom, this.audioFrom, this.productId, this.title, this.message, this.timing, this.callback);
    }
}
