package com.seldara.viitor;

import android.content.Context;

import app.callbacks.PriceFormatter;

import billing.ProductQueryParams;
import billing.SetupListener;

import com.android.billingclient.api.BillingResult;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.SimpleCallback;
import com.seldara.viitor.utils.SubscriptionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs once the billing connection is set up. It splits the requested products into an in-app
 * group and a subscription group and queries each group separately.
 */
public final class ProductQueryCallback implements SetupListener {
    public final PurchaseManager owner;
    public final SubscriptionManager.QueryCallback callback;
    public final SubscriptionManager.ProductTypeList productCallback;

    public ProductQueryCallback(PurchaseManager outer,
            SubscriptionManager.QueryCallback alreadyOwnedPurchaseHandler,
            SubscriptionManager.ProductTypeList state) {
        this.owner = outer;
        this.callback = alreadyOwnedPurchaseHandler;
        this.productCallback = state;
    }

    @Override
    public final void onSetupFinished(BillingResult billingResult) {
        int responseCode = billingResult.a;
        SimpleCallback realCallback = this.callback;

        if (responseCode == 0) { // 如果应用连接商店成功
            // 商品查询构建器
            List<ProductQueryParams.Item> subsList = new ArrayList<>();
            List<ProductQueryParams.Item> onceList = new ArrayList<>();

            // 构建查询商品并校验参数
            for (BaseStruct.GoogleProductType entity : this.productCallback) {
                ProductQueryParams.Item.ItemBuilder paramter = new ProductQueryParams.Item.ItemBuilder();

                paramter.productId = entity.goodsId;
                paramter.productType = entity.inApp ? "inapp" : "subs";

                if ("first_party".equals(paramter.productType)) {
                    throw new IllegalArgumentException("Serialized doc id must be provided for first party products.");
                }
                // A null goodsId throws from inside the setup callback, and no query is sent for
                // any product.
                if (paramter.productId == null) {
                    throw new IllegalArgumentException("Product id must be provided.");
                }
                if (paramter.productType == null) {
                    throw new IllegalArgumentException("Product type must be provided.");
                }

                ProductQueryParams.Item qpd = new ProductQueryParams.Item(paramter);
                if (entity.inApp) {
                    onceList.add(qpd);
                } else {
                    subsList.add(qpd);
                }
            }

            // totalCount is the number of non-empty groups, 0 to 2. Each successful group response
            // advances the shared counter toward it.
            int totalCount = 0;
            if (!onceList.isEmpty()) {
                totalCount++; // 一次性商品计数
            }
            if (!subsList.isEmpty()) {
                totalCount++; // 订阅商品计数
            }

            // 没有需要查询的商品
            if (totalCount == 0) {
                realCallback.onSuccess();
                return;
            }

            // These three objects are shared by both groups' handlers. Creating them per call
            // keeps separate queries from mixing.
            AtomicInteger pendingCount = new AtomicInteger(0);
            AtomicBoolean done = new AtomicBoolean(false);
            HashMap<String, BaseStruct.BillingProduct> productCache = new HashMap<>();
            ProductDetailsConsumer consumer = new ProductDetailsConsumer(
                    this, done, this.callback, productCache, pendingCount, totalCount);

            // 执行查询
            if (!onceList.isEmpty()) {
                // In-app products are requested first, but responses may arrive in either order.
                // The counter does not depend on order.
                consumer.accept(onceList);  // 查询一次性商品
            }
            if (!subsList.isEmpty()) {
                consumer.accept(subsList);  // 查询订阅商品
            }

        } else {

            MyApplication instance = MyApplication.getInstance();
            Context activity = null;
            if (instance.getActivity() != null) {
                activity = instance.getActivity().currentActivity;
            }
            String errDesc = "";
            // Without a current activity the message falls back to text built from the code.
            if (activity == null) {
                errDesc = PriceFormatter.concat(responseCode, "query goods failed, code=");
            } else {
                errDesc = activity.getString(2131951744);
            }

            SimpleCallback realCallback1 = realCallback;
            realCallback1.onError(responseCode, errDesc);
        }
    }

    @Override
    public final void onDisconnected() {

    }
}
