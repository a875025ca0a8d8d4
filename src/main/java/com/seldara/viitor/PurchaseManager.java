package com.seldara.viitor;

import android.content.Context;

import C.w1_2;
import com.android.billingclient.api.Purchase;
import com.seldara.viitor.utils.LogAgentUtils;
import com.seldara.viitor.utils.RTVTUtils;
import com.seldara.viitor.utils.SubscriptionManager;
import com.seldara.viitor.utils.SubscriptionManager.PurchaseListener;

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
public final class PurchaseManager {

    /**
     * Built once in the constructor with this manager as the purchases listener, so purchase
     * updates for this client always arrive in onPurchasesUpdated.
     */
    public final Q4.c_2 billingClient;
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
        Q4.b_2.a_2 builder = new Q4.b_2.a_2(context);
        // 启用待处理购买
        builder.a = new J0.c_2();
        // 设置购买结果监听
        builder.c = this;
        // These checks run after the builder fields are set, so they see this manager and the new
        // pending-purchases config.
        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        if (builder.c == null) {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        }
        if (builder.a == null) {
            throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
        }
        Q4.c_2 client;
        if (builder.c != null) {
            J0.c_2 pendingPurchasesConfig = builder.a;
            PurchaseManager purchasesListener = builder.c;
            // builder.a() chooses between the two client classes; both get the same
            // pending-purchases config, context and builder.
            client = builder.a()
                    ? new Q4.J_2(pendingPurchasesConfig, context, purchasesListener, builder)
                    : new Q4.c_2(pendingPurchasesConfig, context, purchasesListener, builder);
        } else {
            J0.c_2 pendingPurchasesConfig = builder.a;
            client = builder.a()
                    ? new Q4.J_2(pendingPurchasesConfig, context, builder)
                    : new Q4.c_2(pendingPurchasesConfig, context, builder);
        }
        this.billingClient = client;
    }

    /**
     * 购买结果回调：上报日志，并按响应码和购买状态通知 listener
     */
    public final void onPurchasesUpdated(com.android.billingclient.api.a_2 billingResult, List<Purchase> purchases) {
        // Cleared before any branch, so every outcome releases the flag, including the empty-list
        // return and error codes.
        processing.set(false); // 重置锁
        // product_size logs purchase.a() of the first purchase as it is. It is 0 when the list is
        // null or empty.
        Object[] logArgs = {
            "code", billingResult.a,
            "result", billingResult.c,
            "purchases_size", purchases != null ? purchases.size() : 0,
            "product_size", (purchases == null || purchases.isEmpty()) ? 0 : purchases.get(0).a()
        };
        HashMap logMap = RTVTUtils.mapOf(logArgs);
        logAgent.sendLog("onPurchasesUpdated", "payment", logMap);

        int responseCode = billingResult.a;
        String debugMessage = billingResult.c;

        if (responseCode == 0) { // OK
            // A success code with no purchases is reported to the listener as code 6, not 0.
            if (purchases == null || purchases.isEmpty()) {
                // 回调成功但无商品，按错误处理
                logAgent.sendLog("onPurchasesUpdated_empty", "payment", 6, "purchases empty");
                listener.onResult(6, "purchases empty", null);
                return;
            }
            // 遍历购买记录，按购买状态回调结果
            for (Purchase purchase : purchases) {
                int purchaseState = purchase.b();
                if (purchaseState == 1) { // PURCHASED
                    listener.onResult(0, "", purchase);
                } else if (purchaseState == 2) { // PENDING
                    PurchaseLogMap extraMap = new PurchaseLogMap();
                    extraMap.put("productId", purchase.a());
                    extraMap.put("purchaseToken", purchase.c());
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
            Purchase purchase = (purchases == null || purchases.isEmpty()) ? null : purchases.get(0);
            listener.onResult(responseCode, debugMessage, purchase);
        } else {
            listener.onResult(responseCode, debugMessage, null);
        }
    }

    /**
     * 处理单个购买记录
     * 订阅未确认时进行确认，消耗品进行消耗
     */
    public final void handlePurchase(Purchase purchase) {
        // The purchase must list at least one product; an empty list makes get(0) throw.
        String productId = purchase.a().get(0);

        // 根据商品信息判断类型，无商品信息时按 productId 兜底
        boolean isSubscription;
        com.seldara.viitor.frame.BaseStruct.BillingProduct product = SubscriptionManager.INSTANCE.getProduct(productId);
        if (product != null) {
            isSubscription = "subs".equalsIgnoreCase(product.productType);
        } else {
            // Fallback used when no product metadata was found. Only these two exact ids count as
            // subscriptions; any other id goes down the consume path.
            isSubscription = "monthly_membership_7.99".equals(productId)
                          || "annual_membership_59.99".equals(productId);
        }

        // 根据 isSubscription 执行对应的后续流程
        if (isSubscription) {
            // A missing "acknowledged" key defaults to true, so such a purchase is treated as
            // already acknowledged and no call is made.
            if (!purchase.c.optBoolean("acknowledged", true)) {
                // 订阅尚未确认，向 Google Play 确认该订单
                String purchaseToken = purchase.c();
                if (purchaseToken == null) {
                    // On the subscription path this throws to the caller. The consumable path
                    // reports the same case through onError instead.
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                Q4.a_2 acknowledgeParams = new Q4.a_2();
                acknowledgeParams.a = purchaseToken;
                billingClient.a(acknowledgeParams, new AcknowledgeCallback(this, purchase));
            } else {
                // 已确认的订阅无需再次确认
                purchase.a().toString();
                purchase.c();
            }
            return;
        }
        // 消耗品商品：校验 + 消耗
        String purchaseToken = purchase.c();
        // Null or empty tokens are reported through onError(-1) and nothing is consumed.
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
        // The token is recorded before the consume request is sent. A second call with the same
        // token while the first is still running is rejected.
        consumedTokens.add(purchaseToken);
        w1_2 consumeParams = new w1_2();
        consumeParams.a = purchaseToken;
        // The consume result arrives later in ConsumeResponseHandler, not in this method.
        billingClient.b(consumeParams, new ConsumeResponseHandler(0, consumeParams, this));
    }
}
