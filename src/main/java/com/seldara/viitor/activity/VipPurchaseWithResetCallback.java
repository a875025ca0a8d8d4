/*
 * Handles a VIP payment result: success shows the recharge-success toast and posts
 * DelayedFinishRunnable 500 ms later on the main looper, while failure first calls the activity's
 * runOnUiSafe, then shows an error toast.
 */
package com.seldara.viitor.activity;

import android.os.Handler;
import android.os.Looper;

import com.seldara.viitor.R;
import com.seldara.viitor.frame.PaymentCallback;

public final class VipPurchaseWithResetCallback implements PaymentCallback {
    public final BuyVIPSubscriptionActivity activity;

    public VipPurchaseWithResetCallback(BuyVIPSubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess() {
        String msg = activity.getString(R.string.recharge_success_tip);
        activity.rtvtUtils.showToast(activity, msg, true);


        // Success does not call runOnUiSafe on this path.
        new Handler(Looper.getMainLooper()).postDelayed(new DelayedFinishRunnable(0, activity), 500);


    }

    @Override
    public final void onFailure(int errorCode, String errorMsg) {
        // Unlike VipPurchaseCallback, the loading indicator is hidden first
        activity.runOnUiSafe();
        // The code and message are joined by a hyphen, so code 402 with message "declined" gives
        // "402-declined".
        activity.rtvtUtils.showToast(activity.currentActivity, errorCode + "-" + errorMsg, true);
    }
}
