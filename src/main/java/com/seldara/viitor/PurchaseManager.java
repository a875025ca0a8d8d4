/*
 * Turns purchase updates from the billing client it builds into PurchaseListener calls, and
 * finishes a purchase when handlePurchase is called. onPurchasesUpdated clears the processing
 * flag, logs the response, then reports each purchase as purchased, pending or another state, or
 * reports the error code. handlePurchase acknowledges an unacknowledged subscription, or consumes
 * any other product once per purchase token, handing the async result to AcknowledgeCallback or
 * ConsumeResponseHandler. consumedTokens lasts for the life of this instance.
 */
package com.seldara.viitor;

import android.content.Context;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.seldara.viitor.utils.BillingManager;
import com.seldara.viitor.utils.LogAgentUtils;
import com.seldara.viitor.utils.RTVTUtils;
import com.seldara.viitor.utils.BillingManager.PurchaseListener;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 内购管理器
 * 负责BillingClient的初始化、购买结果处理
 * 通过 PurchaseListener 回调购买结果，解耦具体UI逻辑
 *
 * 只负责 购买结果 → 确认 → 消耗流程，不涉及任何UI操作
 */
public final class PurchaseManager implements PurchasesUpdatedListener {

    /**
     * Its listener is this object, so every purchase flow started through it reports to
     * onPurchasesUpdated.
     */
    public final BillingClient billingClient;
    public final PurchaseListener listener;
    public final RTVTUtils utils;
    public final LogAgentUtils logAgent;

    // 记录已消耗的 purchaseToken，防止重复消耗
    public final HashSet<String> consumedTokens = new HashSet<>();

    // 购买进行中标记
    public final AtomicBoolean processing = new AtomicBoolean(false);

    /**
     * 初始化管理器：创建 BillingClient 并设置购买结果监听
     */
    public PurchaseManager(Context context, PurchaseListener listener) {
        this.listener = listener;
        this.utils = RTVTUtils.INSTANCE;
        this.logAgent = LogAgentUtils.INSTANCE;
        // 启用待处理购买
        // 设置购买结果监听
        this.billingClient = BillingClient.newBuilder(context).enablePendingPurchases().setListener(this).build();
    }

    /**
     * 购买结果回调：上报日志，并按响应码和购买状态通知 listener
     */
    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        processing.set(false); // 重置锁
        // product_size holds the first purchase's product list, not a count, and 0 when there are
        // no purchases.
        Object[] logArgs = {
            "code", billingResult.getResponseCode(),
            "result", billingResult.getDebugMessage(),
            "purchases_size", purchases != null ? purchases.size() : 0,
            "product_size", (purchases == null || purchases.isEmpty()) ? 0 : purchases.get(0).getProducts()
        };
        HashMap logMap = RTVTUtils.mapOf(logArgs);
        logAgent.sendLog("onPurchasesUpdated", "payment", logMap);

        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();

        // Each purchase gets its own onResult: state 1 gives code 0 and an empty message, state 2
        // gives 6 and 'purchase pending', any other state gives 6 with the state number in the
        // text. An OK response with no purchases gives 6 and a null purchase.
        if (responseCode == 0) { // OK
            if (purchases == null || purchases.isEmpty()) {
                // 回调成功但无商品，按错误处理
                logAgent.sendLog("onPurchasesUpdated_empty", "payment", 6, "purchases empty");
                listener.onResult(6, "purchases empty", null);
                return;
            }
            // 遍历购买记录，按购买状态回调结果
            for (Purchase purchase : purchases) {
                int purchaseState = purchase.getPurchaseState();
                if (purchaseState == 1) { // PURCHASED
                    listener.onResult(0, "", purchase);
                } else if (purchaseState == 2) { // PENDING
                    PurchaseLogMap extraMap = new PurchaseLogMap();
                    extraMap.put("productId", purchase.getProducts());
                    extraMap.put("purchaseToken", purchase.getPurchaseToken());
                    extraMap.put("purchaseState", purchaseState);
                    logAgent.sendLog("vip_pay_pending", "payment", extraMap, 6);
                    // 支付状态 PENDING，表示用户已发起支付，但付款操作正在进行中。
                    listener.onResult(6, "purchase pending", purchase);
                } else {
                    // 其他购买状态
                    listener.onResult(6, "purchase state is not PURCHASED, state=" + purchaseState, purchase);
                }
            }
        } else if (responseCode != 1) { // 非 USER_CANCELED
            // Errors other than 1 pass on only the first purchase, or null when there is none.
            Purchase purchase = (purchases == null || purchases.isEmpty()) ? null : purchases.get(0);
            listener.onResult(responseCode, debugMessage, purchase);
        } else {
            // Code 1 always reports a null purchase with the client's message.
            listener.onResult(responseCode, debugMessage, null);
        }
    }

    /**
     * 处理单个购买记录
     * 订阅未确认时进行确认，消耗品进行消耗
     */
    public final void handlePurchase(Purchase purchase) {
        // Only the first product id decides the type; a purchase with an empty product list throws
        // from get(0).
        String productId = purchase.getProducts().get(0);

        // 根据商品信息判断类型，无商品信息时按 productId 兜底
        boolean isSubscription;
        com.seldara.viitor.frame.BaseStruct.BillingProduct product = BillingManager.INSTANCE.getProduct(productId);
        // A cached product is a subscription when its productType is subs in any case; without
        // one, only the two listed ids count, so any other unknown id takes the consume path.
        if (product != null) {
            isSubscription = "subs".equalsIgnoreCase(product.productType);
        } else {
            isSubscription = "monthly_membership_7.99".equals(productId)
                          || "annual_membership_59.99".equals(productId);
        }

        // 根据 isSubscription 执行对应的后续流程
        if (isSubscription) {
            if (!purchase.isAcknowledged()) {
                // 订阅尚未确认，向 Google Play 确认该订单
                String purchaseToken = purchase.getPurchaseToken();
                // A null token throws before any acknowledge call is made.
                if (purchaseToken == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                AcknowledgePurchaseParams acknowledgeParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build();
                // The acknowledge is asynchronous; AcknowledgeCallback gets this manager and the
                // purchase to act on the result.
                billingClient.acknowledgePurchase(acknowledgeParams, new AcknowledgeCallback(this, purchase));
            } else {
                // 已确认的订阅无需再次确认
                purchase.getProducts().toString();
                purchase.getPurchaseToken();
            }
            // Subscriptions end here, so they never enter consumedTokens.
            return;
        }
        // 消耗品商品：校验 + 消耗
        String purchaseToken = purchase.getPurchaseToken();
        // Reported through onError with code -1; nothing is consumed or recorded.
        if (purchaseToken == null || purchaseToken.isEmpty()) {
            listener.onError(-1, "Purchase token is null or empty");
            return;
        }
        // 防止重复消耗
        if (consumedTokens.contains(purchaseToken)) {
            listener.onError(-1,
                    "Purchase token already consumed: " + purchaseToken);
            return;
        }
        // The token is recorded before consumeAsync, so a repeat call with it is rejected even
        // while the first consume is still running.
        consumedTokens.add(purchaseToken);
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
        // ConsumeResponseHandler receives the same params and this manager for the result.
        billingClient.consumeAsync(consumeParams, new ConsumeResponseHandler(0, consumeParams, this));
    }
}
