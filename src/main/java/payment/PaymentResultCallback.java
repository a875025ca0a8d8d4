package payment;

import com.seldara.viitor.activity.BuyVIPSubscriptionActivity;
import com.seldara.viitor.activity.VipPurchaseWithResetCallback;
import com.seldara.viitor.frame.MapCallback;

import java.util.AbstractMap;

/**
 * Hears a WeChat Pay or Alipay payment started on the VIP page. Success closes the page as a Google
 * Play purchase does; a failure shows code-message and lets the user pay again.
 */
public final class PaymentResultCallback implements MapCallback {
    public final BuyVIPSubscriptionActivity activity;
    public final VipPurchaseWithResetCallback result;

    public PaymentResultCallback(BuyVIPSubscriptionActivity activity) {
        this.activity = activity;
        this.result = new VipPurchaseWithResetCallback(activity);
    }

    @Override
    public final void onData(AbstractMap data) {
        BuyVIPSubscriptionActivity.handleQueryResult(activity, data);
    }

    @Override
    public final void onError(int code, String message) {
        activity.runOnUiThread(activity::resetPurchaseState);
        result.onFailure(code, message);
    }
}
