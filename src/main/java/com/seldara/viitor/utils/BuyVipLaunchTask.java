/*
 * Wraps one call to CheckableHolder.launchBuyVip in a Runnable so the purchase flow can be started
 * later rather than at the call site. The constructor captures the activity, dialog helper,
 * purchase and audio sources, three texts, trigger timing and visibility listener. run() passes
 * them on unchanged, and a single task can be run more than once.
 */
package com.seldara.viitor.utils;

import com.seldara.viitor.activity.BaseActivity;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.VisibilityListener;

public final class BuyVipLaunchTask implements Runnable {
    public final BaseActivity activity;
    public final BaseStruct.TriggerTiming triggerTiming;
    public final VisibilityListener visibilityListener;
    public final DialogUtils dialogUtils;
    public final BaseStruct.BuyVipFrom buyVipFrom;
    public final BaseStruct.AudioFrom audioFrom;
    public final String firstText;
    public final String secondText;
    public final String thirdText;

    /**
     * The texts come before triggerTiming and visibilityListener here, which is the same order
     * launchBuyVip takes them in run().
     */
    public BuyVipLaunchTask(BaseActivity baseActivity, DialogUtils dialogUtils, BaseStruct.BuyVipFrom buyVipFrom, BaseStruct.AudioFrom audioFrom, String firstText, String secondText, String thirdText, BaseStruct.TriggerTiming triggerTiming, VisibilityListener visibilityListener) {
        this.activity = baseActivity;
        this.dialogUtils = dialogUtils;
        this.buyVipFrom = buyVipFrom;
        this.audioFrom = audioFrom;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.triggerTiming = triggerTiming;
        this.visibilityListener = visibilityListener;
    }

    @Override
    public final void run() {
        CheckableHolder.launchBuyVip(this.activity, this.dialogUtils, this.buyVipFrom, this.audioFrom, this.firstText, this.secondText, this.thirdText, this.triggerTiming, this.visibilityListener);
    }
}
