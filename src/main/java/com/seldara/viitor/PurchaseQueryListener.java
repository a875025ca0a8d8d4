/*
 * Reports whether a purchase query returned any purchase in state 1, logging the outcome before
 * handing the result on.
 */
package com.seldara.viitor;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.seldara.viitor.utils.AlreadyOwnedPurchaseHandler;

import java.util.HashMap;
import java.util.List;

public final class PurchaseQueryListener implements PurchasesResponseListener {

    public final PurchaseManager owner;
    public final AlreadyOwnedPurchaseHandler callback;

    public PurchaseQueryListener(PurchaseManager purchaseManager, AlreadyOwnedPurchaseHandler alreadyOwnedPurchaseHandler) {
        this.owner = purchaseManager;
        this.callback = alreadyOwnedPurchaseHandler;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
        PurchaseManager manager = this.owner;
        int code = billingResult.getResponseCode();
        int responseCode = billingResult.getResponseCode();
        // size counts every returned purchase, whatever its state, and is 0 for a null list.
        int size = list == null ? 0 : list.size();
        Purchase purchase = null;
        boolean hasActive = false;

        // A non-zero code or a null list leaves hasActive false and purchase null, so callers see
        // nothing owned on errors too.
        if (responseCode == 0 && list != null) {
            for (Purchase p : list) {
                p.getProducts().toString();
                int state = p.getPurchaseState();
                boolean ack = p.isAcknowledged();
                if (p.getPurchaseState() == 1) {
                    // Only the first purchase in state 1 is passed on, even when several are
                    // active.
                    if (purchase == null) purchase = p;
                    hasActive = true;
                }
            }
        }

        HashMap<String, Object> map = manager.utils.mapOf(
            "code", responseCode, "size", size, "hasActive", hasActive
        );
        // The log carries the response code both in the map and as the code argument.
        manager.logAgent.sendLog("querySubscriptionsBeforePurchase", "payment", map, code);

        // 将查询结果通过回调返回，purchase 为第一个 PURCHASED 订阅（无则 null）
        this.callback.onPurchaseResult(hasActive, purchase);
    }
}
