package com.seldara.viitor;

import billing.PurchasesListener;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.seldara.viitor.utils.AlreadyOwnedPurchaseHandler;

import java.util.HashMap;
import java.util.List;

/**
 * Reports whether any subscription is already in the purchased state before a new purchase starts.
 * The callback always fires, including on a failed query.
 */
public final class PurchaseQueryListener implements PurchasesListener {

    public final PurchaseManager owner;
    public final AlreadyOwnedPurchaseHandler callback;

    public PurchaseQueryListener(PurchaseManager purchaseManager, AlreadyOwnedPurchaseHandler alreadyOwnedPurchaseHandler) {
        this.owner = purchaseManager;
        this.callback = alreadyOwnedPurchaseHandler;
    }

    @Override
    public final void onPurchasesResult(BillingResult billingResult, List<Purchase> list) {
        PurchaseManager manager = this.owner;
        int code = billingResult.a;
        int responseCode = billingResult.a;
        // A null list counts as size 0, so the log line is written even when the query returns
        // nothing.
        int size = list == null ? 0 : list.size();
        Purchase purchase = null;
        boolean hasActive = false;

        // On a non-zero code the list is not scanned, so the result is hasActive false with a null
        // purchase.
        if (responseCode == 0 && list != null) {
            for (Purchase p : list) {
                p.a().toString();
                int state = p.b();
                boolean ack = p.c.optBoolean("acknowledged", true);
                // State 1 is the Play Billing PURCHASED state. Pending purchases do not count as
                // active.
                if (p.b() == 1) {
                    if (purchase == null) purchase = p;
                    hasActive = true;
                }
            }
        }

        HashMap<String, Object> map = manager.utils.mapOf(
            "code", responseCode, "size", size, "hasActive", hasActive
        );
        manager.logAgent.sendLog("querySubscriptionsBeforePurchase", "payment", map, code);

        // 将查询结果通过回调返回，purchase 为第一个 PURCHASED 订阅（无则 null）
        this.callback.onResult(hasActive, purchase);
    }
}
