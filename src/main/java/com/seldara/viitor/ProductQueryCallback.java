/*
 * Once the billing client connects, splits the requested products into one-time and subscription
 * lists and queries each non-empty list separately. The queries share one counter, done flag and
 * result map, so their handlers report the batch as a whole. With nothing to query it succeeds at
 * once, and a failed connection reports an error directly without querying.
 */
package com.seldara.viitor;

import android.content.Context;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.SimpleCallback;
import com.seldara.viitor.utils.ProductTypeList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class ProductQueryCallback implements BillingClientStateListener {
    public final PurchaseManager owner;
    public final SimpleCallback callback;
    /**
     * Products to query; each entry's inApp flag decides its type and its list.
     */
    public final ProductTypeList productCallback;

    public ProductQueryCallback(PurchaseManager outer,
            SimpleCallback alreadyOwnedPurchaseHandler,
            ProductTypeList state) {
        this.owner = outer;
        this.callback = alreadyOwnedPurchaseHandler;
        this.productCallback = state;
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        int responseCode = billingResult.getResponseCode();
        SimpleCallback realCallback = this.callback;

        if (responseCode == 0) { // 如果应用连接商店成功
            // 商品查询构建器
            List<QueryProductDetailsParams.Product> subsList = new ArrayList<>();
            List<QueryProductDetailsParams.Product> onceList = new ArrayList<>();

            // 构建查询商品并校验参数
            for (BaseStruct.GoogleProductType entity : this.productCallback) {
                QueryProductDetailsParams.Product.Builder paramter = QueryProductDetailsParams.Product.newBuilder();

                paramter.setProductId(entity.goodsId);
                paramter.setProductType(entity.inApp ? "inapp" : "subs");

                QueryProductDetailsParams.Product qpd = paramter.build();
                // Types are kept in separate lists, so each details request carries a single
                // product type.
                if (entity.inApp) {
                    onceList.add(qpd);
                } else {
                    subsList.add(qpd);
                }
            }

            // The expected response count is the number of non-empty lists, e.g. two one-time
            // products and no subscriptions give 1.
            int totalCount = 0;
            if (!onceList.isEmpty()) {
                totalCount++; // 一次性商品计数
            }
            if (!subsList.isEmpty()) {
                totalCount++; // 订阅商品计数
            }

            // 没有需要查询的商品
            if (totalCount == 0) {
                // An empty product list returns success without any query or product cache update.
                realCallback.onSuccess();
                return;
            }

            AtomicInteger pendingCount = new AtomicInteger(0);
            AtomicBoolean done = new AtomicBoolean(false);
            // A fresh counter, flag and map are made for each setup, so an earlier batch's results
            // or failure never leak into this one.
            HashMap<String, BaseStruct.BillingProduct> productCache = new HashMap<>();
            ProductDetailsConsumer consumer = new ProductDetailsConsumer(
                    this, done, this.callback, productCache, pendingCount, totalCount);

            // 执行查询
            if (!onceList.isEmpty()) {
                // Each accept call builds params and starts an async query answered by its own
                // ProductDetailsHandler. One-time products are requested first, though responses
                // may arrive in either order.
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
            if (activity == null) {
                // Same fallback as for a failed details query: localized text when an activity is
                // set, otherwise the code in plain text.
                errDesc = "query goods failed, code=" + responseCode;
            } else {
                errDesc = activity.getString(R.string.billing_error_query_goods_failed);
            }

            SimpleCallback realCallback1 = realCallback;
            realCallback1.onError(responseCode, errDesc);
        }
    }

    @Override
    public final void onBillingServiceDisconnected() {

    }
}
