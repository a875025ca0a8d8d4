package com.seldara.viitor;

import com.android.billingclient.api.QueryProductDetailsParams;
import com.seldara.viitor.frame.SimpleCallback;

import java.util.HashMap;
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
    public final SimpleCallback callback;
    public final HashMap productMap;
    public final AtomicInteger pendingCount;
    public final int totalCount;

    public ProductDetailsConsumer(ProductQueryCallback productQueryCallback,
            AtomicBoolean finished,
            SimpleCallback alreadyOwnedPurchaseHandler,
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
        List<QueryProductDetailsParams.Product> list = (List<QueryProductDetailsParams.Product>) obj;
        ProductQueryCallback queryCallback = this.owner;

        // 构建商品详情查询参数
        QueryProductDetailsParams.Builder builder = QueryProductDetailsParams.newBuilder();
        // 设置要查询的商品列表
        builder.setProductList(list);
        // build() throws for an empty list and for mixed product types (play_pass_subs is left
        // out of that check). Any exception propagates out of onBillingSetupFinished and stops
        // the query. Play Billing accepts a single product type per request. That is why callers
        // split in-app products and subscriptions into separate lists.
        QueryProductDetailsParams params = builder.build();
        // The int passed last becomes totalCount, the number of groups that must
        // succeed.
        ProductDetailsHandler responseListener = new ProductDetailsHandler(queryCallback, this.done, this.callback, this.productMap, this.pendingCount, this.totalCount);
        queryCallback.owner.billingClient.queryProductDetailsAsync(params, responseListener);
    }
}
