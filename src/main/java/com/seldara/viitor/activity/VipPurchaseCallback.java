/*
 * Handles a VIP payment result for BuyVIPSubscriptionActivity: success shows the recharge-success
 * toast, then runs DelayedFinishRunnable 500 ms later on the main looper; failure shows the code
 * and message.
 */
package com.seldara.viitor.activity;

import android.os.Handler;
import android.os.Looper;

import com.seldara.viitor.R;
import com.seldara.viitor.frame.PaymentCallback;

public final class VipPurchaseCallback implements PaymentCallback {
    public final BuyVIPSubscriptionActivity activity;

    public VipPurchaseCallback(BuyVIPSubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess() {
        String msg = activity.getString(R.string.recharge_success_tip);
        activity.rtvtUtils.showToast(activity, msg, true);

        new Handler(Looper.getMainLooper()).postDelayed(new DelayedFinishRunnable(0, activity), 500);

    }

    @Override
    public final void onFailure(int errorCode, String errorMsg) {
        // The failure toast uses the activity's currentActivity as context; code 3 with message
        // "timeout" gives "3-timeout".
        activity.rtvtUtils.showToast(activity.currentActivity, errorCode + "-" + errorMsg, true);
    }
}
