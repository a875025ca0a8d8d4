/*
 * Turns one product-details response into BillingProduct entries in a map shared by every query of
 * the same batch, then reports the batch once. Each successful response adds its products and
 * bumps a shared counter. The response that brings the counter to the expected total copies the
 * map into the global product cache, logs a summary and calls onSuccess. The first failed response
 * sets a shared done flag, logs the error and calls onError; responses arriving after that are
 * ignored. For subscriptions it also picks the offer to buy and derives display prices from its
 * pricing phases.
 */
package com.seldara.viitor;

import android.content.Context;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.seldara.viitor.frame.BaseStruct.BillingProduct;
import com.seldara.viitor.frame.SimpleCallback;
import com.seldara.viitor.utils.BillingManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class ProductDetailsHandler implements ProductDetailsResponseListener {

    public final ProductQueryCallback owner;
    /**
     * Shared by all handlers of one batch; it is set by the first failure, so that later
     * responses, successful or not, do nothing.
     */
    public final AtomicBoolean done;
    public final SimpleCallback callback;
    /**
     * Shared map from product id to BillingProduct that collects the results of every response in
     * the batch.
     */
    public final HashMap productMap;
    /**
     * Shared count of successful responses so far; it is compared with totalCount to detect the
     * last one.
     */
    public final AtomicInteger pendingCount;
    /**
     * Number of responses the batch expects, 1 or 2 as counted by ProductQueryCallback.
     */
    public final int totalCount;

    public ProductDetailsHandler(
            ProductQueryCallback callback,
            AtomicBoolean done,
            SimpleCallback consumer,
            HashMap productMap,
            AtomicInteger totalCount,
            int pendingCount) {
        this.owner = callback;
        this.done = done;
        this.callback = consumer;
        this.productMap = productMap;
        this.pendingCount = totalCount;
        this.totalCount = pendingCount;
    }

    /**
     * 处理商品详情查询结果
     */
    @Override
    public final void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> allProductDetails) {
        ProductQueryCallback owner = this.owner;

        // A failure earlier in the batch has already reported onError, so nothing here may add
        // products or call onSuccess.
        if (this.done.get()) return;  // 提前退出返回

        int responseCode = billingResult.getResponseCode();
        SimpleCallback callback = this.callback;

        PurchaseManager purchaseManager = owner.owner;

        if (responseCode == 0) {

            // products and productMap are the same map, so entries put here are visible to the
            // other handler of the batch.
            HashMap<String, BillingProduct> products = this.productMap;
            for (ProductDetails details : allProductDetails) {
                BillingProduct product = new BillingProduct();
                product.productDetails = details;
                product.productId = details.getProductId();
                product.productType = details.getProductType();

                // One-time products take their price and currency from the single one-time offer;
                // if that offer is missing, the product is stored with no price fields set.
                if ("inapp".equals(product.productType)) {
                    ProductDetails.OneTimePurchaseOfferDetails offer = details.getOneTimePurchaseOfferDetails();
                    if (offer != null) {
                        product.basePrice = offer.getFormattedPrice();
                        product.currency = offer.getPriceCurrencyCode();
                        // Micros are divided by one million and rounded half-up to two places,
                        // e.g. 4990000 becomes 4.99 and 1234567 becomes 1.23.
                        product.realShowPrice = new BigDecimal(offer.getPriceAmountMicros()).divide(new BigDecimal(1_000_000), 2, RoundingMode.HALF_UP).doubleValue();
                    }
                } else if ("subs".equals(product.productType)) {
                    List<ProductDetails.SubscriptionOfferDetails> offers = details.getSubscriptionOfferDetails();
                    // A subscription without offers is stored with only its id, type and details,
                    // and skips all offer and price handling.
                    if (offers == null || offers.isEmpty()) {
                        products.put(product.productId, product);
                        continue;
                    }

                    for (ProductDetails.SubscriptionOfferDetails offer : offers) {
                        String offerId = offer.getOfferId();
                        Objects.toString(offer.getOfferTags());
                        ProductDetails.PricingPhases pricingPhases = offer.getPricingPhases();
                        List<ProductDetails.PricingPhase> phases = pricingPhases.getPricingPhaseList();
                        for (ProductDetails.PricingPhase phase : phases) {
                            String formattedPrice = phase.getFormattedPrice();
                        }
                    }

                    for (ProductDetails.SubscriptionOfferDetails offer : offers) {
                        ProductDetails.PricingPhases pricingPhases = offer.getPricingPhases();
                        if (pricingPhases == null) {
                            continue;
                        }
                        pricingPhases.getPricingPhaseList().size();
                    }

                    // 按优先级挑选优惠：含免费试用 > 含折扣 > 只有一个价格阶段
                    ProductDetails.SubscriptionOfferDetails trialOffer = null;
                    ProductDetails.SubscriptionOfferDetails discountOffer = null;
                    ProductDetails.SubscriptionOfferDetails singleOffer = null;
                    // Each offer is classified once. An offer with a single phase is a candidate
                    // single offer; otherwise its phases before the last are compared with the
                    // last phase's price.
                    for (ProductDetails.SubscriptionOfferDetails offer : offers) {
                        ProductDetails.PricingPhases pricingPhases = offer.getPricingPhases();
                        if (pricingPhases == null) {
                            continue;
                        }
                        List<ProductDetails.PricingPhase> phases = pricingPhases.getPricingPhaseList();

                        if (phases == null || phases.isEmpty()) {
                            continue;
                        }
                        if (phases.size() == 1) {
                            if (singleOffer == null) singleOffer = offer;
                        } else {
                            // 判断前面的阶段是否免费或低于最终价格
                            long finalPrice = phases.get(phases.size() - 1).getPriceAmountMicros();
                            // Example: phases 0 then 9990000 mark a free trial; 4990000 then
                            // 9990000 mark a discount; 12000000 then 9990000 mark neither.
                            boolean hasFree = false;
                            boolean hasDis = false;
                            for (int i = 0; i < phases.size() - 1; i++) {
                                long price = phases.get(i).getPriceAmountMicros();
                                if (price == 0) {
                                    hasFree = true;
                                } else if (price < finalPrice) {
                                    hasDis = true;
                                }
                            }
                            // An offer with a free phase never becomes the discount candidate,
                            // even if it also has a cheaper paid phase, and in each role only the
                            // first matching offer is kept.
                            if (hasFree && trialOffer == null) {
                                trialOffer = offer;
                            } else if (hasDis && discountOffer == null) {
                                discountOffer = offer;
                            }
                        }
                    }

                    ProductDetails.SubscriptionOfferDetails selectedOffer = null;
                    if (trialOffer != null) {
                        selectedOffer = trialOffer;
                    } else if (discountOffer != null) {
                        selectedOffer = discountOffer;
                    } else if (singleOffer != null) {
                        selectedOffer = singleOffer;
                    } else {
                        // If no offer qualifies, the first offer in the list is used; this
                        // happens, for example, when every offer has several phases and none of
                        // them is free or cheaper.
                        selectedOffer = offers.get(0);
                    }
                    ProductDetails.PricingPhases selectedPricingPhases = selectedOffer.getPricingPhases();
                    if (selectedPricingPhases != null) {
                        List<ProductDetails.PricingPhase> selectedPhases = selectedPricingPhases.getPricingPhaseList();
                        if (selectedPhases != null) {
                            selectedPhases.size();
                        }
                    }
                    // offerToken identifies the chosen offer; standardOfferToken below is set
                    // separately, so the two can differ.
                    product.offerToken = selectedOffer.getOfferToken();

                    // 标准优惠：第一个只有一个价格阶段的优惠，没有则取第一个优惠
                    ProductDetails.SubscriptionOfferDetails standardOffer = null;
                    // The standard offer is the first with exactly one phase, unlike the selected
                    // offer, which prefers trials and discounts.
                    for (ProductDetails.SubscriptionOfferDetails offer : offers) {
                        ProductDetails.PricingPhases pricingPhases = offer.getPricingPhases();
                        if (pricingPhases == null) {
                            continue;
                        }
                        List<ProductDetails.PricingPhase> phases = pricingPhases.getPricingPhaseList();
                        if (phases == null) continue;
                        if (phases.size() == 1) {
                            if (standardOffer == null) standardOffer = offer;
                        }
                    }

                    if (standardOffer == null) {
                        if (!offers.isEmpty()) {
                            standardOffer = offers.get(0);
                        }
                    }
                    if (standardOffer != null) {
                        product.standardOfferToken = standardOffer.getOfferToken();
                    } else {
                        product.standardOfferToken = product.offerToken;
                    }


                    ProductDetails.PricingPhases pricingPhases = selectedOffer.getPricingPhases();
                    if (pricingPhases != null) {
                        List<ProductDetails.PricingPhase> phases = pricingPhases.getPricingPhaseList();
                        if (phases != null && !phases.isEmpty()) {
                            // The last phase supplies the recurring base price,
                            // billing period and currency.
                            ProductDetails.PricingPhase finalPhase = phases.get(phases.size() - 1);
                            // Price fields describe the selected offer, not the standard one.
                            product.basePrice = finalPhase.getFormattedPrice();
                            product.billingPeriod = finalPhase.getBillingPeriod();
                            product.currency = finalPhase.getPriceCurrencyCode();

                            product.realShowPrice = new BigDecimal(finalPhase.getPriceAmountMicros()).divide(new BigDecimal(1_000_000), 2, RoundingMode.HALF_UP).doubleValue();

                            // Every phase before the last is scanned. Free phases set hasTrial,
                            // and the last free one found supplies trialPeriod. Any non-zero phase
                            // counts as a discount, but only the first one is recorded.
                            for (int i = 0; i < phases.size() - 1; i++) {
                                ProductDetails.PricingPhase phase = phases.get(i);
                                long price = phase.getPriceAmountMicros();
                                if (price == 0) {
                                    product.hasTrial = true;
                                    product.trialPeriod = phase.getBillingPeriod();
                                } else {
                                    if (!product.hasDiscount) {
                                        product.hasDiscount = true;
                                        product.discountPrice = phase.getFormattedPrice();
                                        // This replaces the rounded final price with the first
                                        // discount phase's price, divided without rounding, e.g.
                                        // 1990000 becomes 1.99.
                                        product.realShowPrice = price / 1_000_000D;
                                    }
                                }
                            }
                        }
                    }
                }
                // Products are keyed by id, so a repeated id replaces the earlier entry.
                products.put(product.productId, product);
            }

            // 计数到达上限时执行最终回调
            if (this.pendingCount.incrementAndGet() == this.totalCount) {

                // 缓存商品信息并记录日志
                BillingManager subscriptionManager = BillingManager.INSTANCE;
                // The global cache is cleared and refilled, so after a complete batch it holds
                // exactly this batch's products.
                subscriptionManager.productCache.clear();
                subscriptionManager.productCache.putAll(this.productMap);

                ArrayList<HashMap<String, Object>> productInfoList = new ArrayList<>();
                for (BillingProduct item : products.values()) {
                    // Products with a trial are also logged one by one, in addition to their place
                    // in the summary.
                    if (item.hasTrial) {
                        purchaseManager.logAgent.sendLog("queryGoodsInfo_productInfo_hasTrial", "payment", purchaseManager.utils.mapOf(
                                "productId", item.productId,
                                "type", item.productType,
                                "basePrice", item.basePrice,
                                "currency", item.currency,
                                "hasDiscount", item.hasDiscount,
                                "discountPrice", item.discountPrice,
                                "hasTrial", item.hasTrial,
                                "trial", item.trialPeriod,
                                "billingPeriod", item.billingPeriod,
                                "offerToken", item.offerToken
                        ), 0);
                    }
                    // Each product is flattened into a summary entry with the same fields as the
                    // trial log.
                    HashMap<String, Object> productInfo = purchaseManager.utils.mapOf(
                            "productId", item.productId,
                            "type", item.productType,
                            "basePrice", item.basePrice,
                            "currency", item.currency,
                            "hasDiscount", item.hasDiscount,
                            "discountPrice", item.discountPrice,
                            "hasTrial", item.hasTrial,
                            "trial", item.trialPeriod,
                            "billingPeriod", item.billingPeriod,
                            "offerToken", item.offerToken
                    );
                    productInfoList.add(productInfo);
                }
                HashMap<String, Object> productInfoMap = purchaseManager.utils.mapOf(
                        "count", productInfoList.size(),
                        "products", productInfoList
                );
                // The summary log holds the product count and every product's fields, sent with
                // code 0.
                purchaseManager.logAgent.sendLog("queryGoodsInfo_productInfo", "payment", productInfoMap, 0);

                // onSuccess fires at most once per batch, because only one response can raise the
                // counter to totalCount.
                callback.onSuccess();
            }
        } else {
            // compareAndSet lets only the first failing response report; a second failure in the
            // same batch is dropped.
            if (this.done.compareAndSet(false, true)) {
                MyApplication instance = MyApplication.getInstance();
                Context innerActivity = null;
                if (instance.getActivity() != null) {
                    innerActivity = instance.getActivity().currentActivity;
                }
                String errDesc;
                // Without an activity the text falls back to an unlocalized message carrying the
                // code, e.g. "query goods failed, code=6".
                if (innerActivity == null) {
                    errDesc = "query goods failed, code=" + responseCode;
                } else {
                    errDesc = innerActivity.getString(R.string.billing_error_query_goods_failed);
                }

                // The error log, which also gathers IP and VPN details, is passed to
                // utils.runInBackground; then onError is called with the same code and text.
                purchaseManager.utils.runInBackground(new QueryErrorTask(owner, errDesc, responseCode));
                callback.onError(responseCode, errDesc);
            }
        }
    }
}
