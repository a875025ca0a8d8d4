/*
 * Reacts to the result of connecting the billing client. On success it asks the owner's
 * subscription manager to replay orders. On failure it turns the response code into an error text,
 * logs it and reports it to the stored closing callback. The owner and the callback are fixed at
 * construction, and nothing else is kept between calls.
 */
package com.seldara.viitor;

import android.content.Context;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.seldara.viitor.utils.ClosingCallback;
import com.seldara.viitor.utils.LogAgentUtils;
import com.seldara.viitor.utils.BillingManager;

public final class BillingSetupListener implements BillingClientStateListener {
    /**
     * Supplies the subscription manager used on success and the log agent used on failure.
     */
    public final PurchaseManager owner;
    public final ClosingCallback callback;

    public BillingSetupListener(PurchaseManager purchaseManager, ClosingCallback scrollStateListener) {
        this.owner = purchaseManager;
        this.callback = scrollStateListener;
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        int responseCode = billingResult.getResponseCode();
        PurchaseManager manager = this.owner;

        // Only code 0 counts as a successful setup; every other code, negative ones included, goes
        // to the error branch.
        if (responseCode == 0) {
            BillingManager subscriptionManager = manager.listener.subscriptionManager;
            subscriptionManager.startOrderReplay();
        } else {
            // The message is localized through the application's current activity, so it can only
            // be looked up while one is set.
            MyApplication instance = MyApplication.getInstance();
            Context activity = null;
            if (instance.getActivity() != null) {
                activity = instance.getActivity().currentActivity;
            }
            String errDesc = "";
            // With no activity the error text stays empty, but the log entry and the callback
            // still fire with the bare code.
            if (activity == null) {
                errDesc = "";
            } else {
                // Each listed code picks its own string resource; any code not listed, for example
                // 9 or 10, falls to the default resource.
                switch (responseCode) {
                    case -3:
                        errDesc = activity.getString(2131951746);
                        break;
                    case -2:
                        errDesc = activity.getString(2131951738);
                        break;
                    case -1:
                        errDesc = activity.getString(2131951745);
                        break;
                    case 0:
                        errDesc = activity.getString(2131951743);
                        break;
                    case 1:
                        errDesc = activity.getString(2131951749);
                        break;
                    case 2:
                        errDesc = activity.getString(2131951747);
                        break;
                    case 3:
                        errDesc = activity.getString(2131951735);
                        break;
                    case 4:
                        errDesc = activity.getString(2131951741);
                        break;
                    case 5:
                        errDesc = activity.getString(2131951736);
                        break;
                    case 6:
                        errDesc = activity.getString(2131951737);
                        break;
                    case 7:
                        errDesc = activity.getString(2131951739);
                        break;
                    case 8:
                        errDesc = activity.getString(2131951740);
                        break;
                    case 12:
                        errDesc = activity.getString(2131951742);
                        break;
                    default:
                        errDesc = activity.getString(2131951748);
                        break;
                }
            }
            LogAgentUtils logAgent = manager.logAgent;
            logAgent.sendLog("onBillingSetupFinished_error", "payment", responseCode, errDesc);

            // The callback is called after logging, with the same code and text that were logged.
            ClosingCallback realCallback1 = this.callback;
            realCallback1.onError(responseCode, errDesc);
        }
    }

    @Override
    public final void onBillingServiceDisconnected() {

    }
}
