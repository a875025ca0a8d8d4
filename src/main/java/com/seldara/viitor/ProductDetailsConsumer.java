package com.seldara.viitor;

import billing.ProductQueryParams;

import com.google.android.gms.internal.play_billing.y_2;
import com.seldara.viitor.utils.SubscriptionManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

/**
 * Queries details for one product-type group. Every group shares the same done flag, product map
 * and counter, so the final callback fires only after all groups have answered.
 */
public final class ProductDetailsConsumer implements Consumer {
    public final ProductQueryCallback owner;
    public final AtomicBoolean done;
    public final SubscriptionManager.QueryCallback callback;
    public final HashMap productMap;
    public final AtomicInteger pendingCount;
    public final int totalCount;

    public ProductDetailsConsumer(ProductQueryCallback productQueryCallback,
            AtomicBoolean finished,
            SubscriptionManager.QueryCallback alreadyOwnedPurchaseHandler,
            HashMap productCache,
            AtomicInteger groupCount,
            int groupLimit) {
        this.owner = productQueryCallback;
        this.done = finished;
        this.callback = alreadyOwnedPurchaseHandler;
        this.productMap = productCache;
        this.pendingCount = groupCount;
        this.totalCount = groupLimit;
    }

    @Override
    public final void accept(Object obj) {
        List<ProductQueryParams.Item> list = (List<ProductQueryParams.Item>) obj;
        ProductQueryCallback queryCallback = this.owner;

        // 构建商品详情查询参数
        ProductQueryParams.ParamsBuilder builder = new ProductQueryParams.ParamsBuilder();
        // Any exception thrown here propagates out of onSetupFinished and stops the query.
        if (list == null || list.isEmpty()) {
            throw new IllegalArgumentException("Product list cannot be empty.");
        } else {
            HashSet<String> types = new HashSet<>();
            for (ProductQueryParams.Item product : list) {
                // play_pass_subs is left out of the same-type check, so it may be mixed with one
                // other type without throwing.
                if (!"play_pass_subs".equals(product.productType)) {
                    types.add(product.productType);
                }
            }
            // Play Billing accepts a single product type per request. That is why callers split
            // in-app products and subscriptions into separate lists.
            if (types.size() > 1) {
                throw new IllegalArgumentException("All products should be of the same product type.");
            } else {
                // 设置要查询的商品列表
                builder.productList = y_2.n(list);
                if (builder.productList == null) {
                    throw new IllegalArgumentException("Product list must be set to a non empty list.");
                } else {
                    ProductQueryParams params = new ProductQueryParams(builder);
                    // The int passed last becomes totalCount, the number of groups that must
                    // succeed.
                    ProductDetailsHandler responseListener = new ProductDetailsHandler(queryCallback, this.done, this.callback, this.productMap, this.pendingCount, this.totalCount);
                    queryCallback.owner.billingClient.queryProductDetails(params, responseListener);
                }
            }
        }
    }
}
