package com.seldara.viitor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;
import com.seldara.viitor.BillingSetupListener;
import com.seldara.viitor.MyApplication;
import com.seldara.viitor.ProductQueryCallback;
import com.seldara.viitor.PurchaseManager;
import com.seldara.viitor.PurchaseQueryListener;
import com.seldara.viitor.R;
import com.seldara.viitor.activity.BaseActivity;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.MapCallback;
import com.seldara.viitor.frame.SimpleCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import app.dispatch3.ActionTask;
import app.runnables.TaskDispatcher;

/**
 * Payments, also called SubscriptionManager by its callers. Overseas the plans are Google Play
 * products bought through PurchaseManager; in mainland China they are the server's products, paid
 * with WeChat Pay or Alipay on an order the server creates. Either way the server records the order
 * and decides the VIP state; nothing here makes a user VIP. The fields describe the purchase now
 * running.
 */
public final class BillingManager {
    public static final BillingManager INSTANCE = new BillingManager();

    public static final String ORDER_URL = "https://api.example/service/order/create";
    public static final String SUBSCRIPTION_URL = "https://api.example/service/subscription/create";
    public static final String PRODUCTS_URL = "https://api.example/service/goods/list";
    /** The Google Play products: the two subscriptions and the two one-time plans. */
    public static final String[] GOOGLE_SUBSCRIPTIONS = {"monthly_membership_7.99", "annual_membership_59.99"};
    public static final String[] GOOGLE_ONE_TIME = {"viitor_translate_app_monthly7.99", "viitor_translate_app_yearly59.99"};

    public final RTVTUtils rtvtUtils = RTVTUtils.INSTANCE;
    public final LogAgentUtils logAgent = LogAgentUtils.INSTANCE;
    /** Scene of the payment log events. */
    public final String pageName = "payment";

    /** Google Play products by id; ProductDetailsHandler replaces them after each query. */
    public final HashMap<String, BaseStruct.BillingProduct> productCache = new HashMap<>();

    public PurchaseManager purchaseManager;
    /** Set while a Google purchase is prepared: connecting, querying, checking owned purchases. */
    public final AtomicBoolean busy = new AtomicBoolean(false);
    /** Set from a Google Play purchase until its order is on the server. */
    public final AtomicBoolean purchasing = new AtomicBoolean(false);
    /** Replay of a saved Google order: polling while scheduled, uploading while one is sent. */
    public final AtomicBoolean polling = new AtomicBoolean(false);
    public final AtomicBoolean uploading = new AtomicBoolean(false);
    public ScheduledExecutorService retryExecutor;

    public boolean isSubscribe;
    public BaseStruct.RTVTMemberType memberType = BaseStruct.RTVTMemberType.ComboIDMonthly;
    public String sourceType = "";
    public String trial = "";
    public Activity activity;
    /** Hears the result of the Google purchase now running. */
    public MapCallback errorCallback;

    public static void dismissLoading() {
        RTVTUtils.showLoading(null, false);
    }

    public static SharedPreferences preferences() {
        PreferenceStore store = RTVTUtils.INSTANCE.preferenceStore;
        return store != null ? store.prefs : null;
    }

    /** The Google order OrderCallback saved because the server did not take it, or null. */
    public static JSONObject readPendingOrder() {
        SharedPreferences prefs = preferences();
        String saved = prefs != null ? prefs.getString("pending_google_order", null) : null;
        if (saved == null || saved.isEmpty()) {
            return null;
        }
        try {
            return new JSONObject(saved);
        } catch (JSONException e) {
            return null;
        }
    }

    /** The saved order reached the server: it is dropped and the replay stops at its next poll. */
    public static void finishPurchase(BillingManager manager) {
        SharedPreferences prefs = preferences();
        if (prefs != null) {
            prefs.edit().remove("pending_google_order").apply();
        }
        manager.purchasing.set(false);
        manager.uploading.set(false);
    }

    /** The server refused the saved order; the next poll sends it again. */
    public static void onOrderFailed(BillingManager manager) {
        manager.uploading.set(false);
    }

    public final BaseStruct.BillingProduct getProduct(String productId) {
        return productCache.get(productId);
    }

    /** Whether the Google Play client is connected. */
    public final boolean isReady() {
        return purchaseManager != null && purchaseManager.billingClient.isReady();
    }

    public final void ensurePurchaseManager() {
        if (purchaseManager == null) {
            purchaseManager = new PurchaseManager(MyApplication.getAppContext(), new PurchaseListener(this));
        }
    }

    /** Connects to Google Play (again) and queries the four products into productCache. */
    public final void queryProducts(SimpleCallback callback) {
        ensurePurchaseManager();
        ProductTypeList products = new ProductTypeList();
        for (String id : GOOGLE_SUBSCRIPTIONS) {
            BaseStruct.GoogleProductType type = new BaseStruct.GoogleProductType();
            type.goodsId = id;
            products.add(type);
        }
        for (String id : GOOGLE_ONE_TIME) {
            BaseStruct.GoogleProductType type = new BaseStruct.GoogleProductType();
            type.goodsId = id;
            type.inApp = true;
            products.add(type);
        }
        purchaseManager.billingClient.startConnection(new ProductQueryCallback(purchaseManager, callback, products));
    }

    /**
     * Loads the server's plans (mainland China) into rtvtUtils.productInfos. The reply's data.list
     * holds goodsId, billingInterval (a VIPBuyType name), payPrice and showAmount.
     */
    public final void loadServerProducts(SimpleCallback callback) {
        rtvtUtils.postRequest(PRODUCTS_URL, rtvtUtils.buildRequestBody(), new com.seldara.viitor.frame.JsonResponseListener() {
            @Override
            public void onError2(int code, String message) {
                callback.onError(code, message);
            }

            @Override
            public void onSuccess(JSONObject result) {
                JSONObject data = result.optJSONObject("data");
                JSONArray list = data != null ? data.optJSONArray("list") : null;
                if (result.optInt("code", -1) != 0 || list == null) {
                    callback.onError(result.optInt("code", -1), result.optString("message"));
                    return;
                }
                java.util.ArrayList<BaseStruct.ProductInfo> products = new java.util.ArrayList<>();
                for (int i = 0; i < list.length(); i++) {
                    products.add(rtvtUtils.gson.fromJson(list.optJSONObject(i).toString(), BaseStruct.ProductInfo.class));
                }
                products.sort(new ProductInfoComparator(rtvtUtils));
                rtvtUtils.runOnMainThread(() -> {
                    rtvtUtils.productInfos.clear();
                    rtvtUtils.productInfos.addAll(products);
                    callback.onSuccess();
                });
            }
        });
    }

    /** Body of a WeChat Pay or Alipay order for the server. */
    public final JSONObject serverOrderBody(BaseStruct.PayChannel channel, BaseStruct.ProductInfo product, String from) {
        JSONObject body = rtvtUtils.buildRequestBody();
        try {
            body.put("payType", channel.name());
            body.put("goodsId", product.goodsId);
            body.put("comboId", product.toMemberType().value());
            body.put("payPrice", product.payPrice);
            body.put("platform", "Android");
            body.put("userId", rtvtUtils.getUserId());
            body.put("sourceType", from);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }

    /** Alipay: the server creates the order, then PayOrTranslateRunnable hands it to PayTask. */
    public final void startPay(BaseStruct.ProductInfo product, String from, MapCallback callback) {
        isSubscribe = false;
        sourceType = from;
        memberType = product.toMemberType();
        RTVTUtils.showLoading(RTVTUtils.getTopActivity(), true);
        JSONObject body = serverOrderBody(BaseStruct.PayChannel.AliPay, product, from);
        rtvtUtils.postRequest(ORDER_URL, body, new CreateOrderCallback2(this, new AtomicBoolean(false), body, from, callback, product));
    }

    /** WeChat Pay: a subscription goes through the mini program, a one-time plan through PayReq. */
    public final void createOrder(boolean subscribe, BaseStruct.ProductInfo product, String from, TreeMap params, MapCallback callback) {
        isSubscribe = subscribe;
        sourceType = from;
        memberType = product.toMemberType();
        RTVTUtils.showLoading(RTVTUtils.getTopActivity(), true);
        JSONObject body = serverOrderBody(BaseStruct.PayChannel.Wechat, product, from);
        String url = subscribe ? SUBSCRIPTION_URL : ORDER_URL;
        rtvtUtils.postRequest(url, body, new CreateOrderCallback(this, new AtomicBoolean(false), body, subscribe, url,
                new PaymentOrderCallback(this, callback, subscribe, params, product, from)));
    }

    /**
     * Google Play: queries the products, checks that a subscription is not owned already and opens
     * Google's purchase screen (TaskDispatcher's billing launch). The result reaches callback.
     */
    public final void startSubscribe(Activity activity, boolean autoRenew, String productId, BaseStruct.RTVTMemberType memberType,
                                     String from, TreeMap params, MapCallback callback) {
        this.activity = activity;
        this.isSubscribe = autoRenew;
        this.memberType = memberType;
        this.sourceType = from;
        this.errorCallback = callback;
        busy.set(true);
        RTVTUtils.showLoading(activity, true);
        queryProducts(new SimpleCallback() {
            @Override
            public void onSuccess() {
                launchPurchase(activity, productId);
            }

            @Override
            public void onError(int code, String message) {
                busy.set(false);
                dismissLoading();
                callback.onError(code, message);
            }
        });
    }

    public final void launchPurchase(Activity activity, String productId) {
        BaseStruct.BillingProduct product = getProduct(productId);
        busy.set(false);
        if (product == null) {
            dismissLoading();
            errorCallback.onError(4, MyApplication.getAppContext().getString(R.string.billing_error_item_unavailable));
            return;
        }
        isSubscribe = "subs".equals(product.productType);
        BillingTaskHolder holder = new BillingTaskHolder(this);
        TaskDispatcher launch = new TaskDispatcher(holder, activity, product, 5);
        if (!isSubscribe) {
            launch.run();
            return;
        }
        // A subscription the account owns already is not bought again.
        QueryPurchasesParams params = QueryPurchasesParams.newBuilder().setProductType("subs").build();
        purchaseManager.billingClient.queryPurchasesAsync(params,
                new PurchaseQueryListener(purchaseManager, new AlreadyOwnedPurchaseHandler(holder, product, activity, launch)));
    }

    /**
     * Asked for while a purchase is still being prepared or shown: reconnects to Google Play and,
     * once connected, sends a saved order that has not reached the server.
     */
    public final void restore(Activity activity) {
        logAgent.sendLog("vip_pay_in_progress", pageName, 0, activity.getLocalClassName());
        ensurePurchaseManager();
        purchaseManager.billingClient.startConnection(new BillingSetupListener(purchaseManager, new ClosingCallback(this, null)));
    }

    /** The server did not take a Google order (OrderCallback saved it); it is sent again later. */
    public final void onOrderFinished() {
        purchasing.set(false);
        dismissLoading();
        startOrderReplay();
    }

    /** Sends the saved Google order every 30 s (ActionTask kind 6) until the server has it. */
    public final void startOrderReplay() {
        if (readPendingOrder() == null || !polling.compareAndSet(false, true)) {
            return;
        }
        retryExecutor = Executors.newSingleThreadScheduledExecutor();
        retryExecutor.scheduleWithFixedDelay(new ActionTask(6, this), 0, 30, TimeUnit.SECONDS);
    }

    /** Server order for a Google Play purchase; ActionTask kind 6 sends the same fields. */
    public final JSONObject googleOrderBody(String productId, String payToken) {
        BaseStruct.BillingProduct product = getProduct(productId);
        JSONObject body = rtvtUtils.buildRequestBody();
        try {
            body.put("payWay", isSubscribe ? 5 : 3);
            body.put("payType", 5);
            body.put("comboId", memberType.value());
            body.put("platform", "Android");
            body.put("productName", product != null && product.productDetails != null ? product.productDetails.getName() : "");
            body.put("currencyCode", product != null ? product.currency : "USD");
            body.put("productId", productId);
            body.put("payToken", payToken);
            body.put("payPrice", product != null ? "" + product.realShowPrice : "5.99");
            if (isSubscribe) {
                body.put("dateType", memberType.value());
                body.put("discountType", "0");
            } else {
                body.put("userId", rtvtUtils.getUserId());
                body.put("dateType", 3);
            }
            body.put("sourceType", sourceType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }

    /** A Play purchase went through: the server records it, then it is acknowledged or consumed. */
    public final void createGoogleOrder(Purchase purchase) {
        purchasing.set(true);
        String productId = purchase.getProducts().get(0);
        JSONObject body = googleOrderBody(productId, purchase.getPurchaseToken());
        String url = isSubscribe ? SUBSCRIPTION_URL : ORDER_URL;
        MapCallback callback = errorCallback;
        OrderResponseDelegate delegate = new OrderResponseDelegate() {
            @Override
            public void onError2(int code, String message) {
                purchasing.set(false);
                dismissLoading();
                callback.onError(code, message);
            }

            @Override
            public void onSuccess(JSONObject result) {
                purchasing.set(false);
                dismissLoading();
                purchaseManager.handlePurchase(purchase);
                JSONObject data = result.optJSONObject("data");
                HashMap<String, Object> map = new HashMap<>();
                map.put("billOrderId", data != null ? data.optString("billOrderId") : "");
                callback.onData(map);
            }
        };
        rtvtUtils.postRequest(url, body, new OrderCallback(this, new AtomicBoolean(false), body, url, delegate,
                purchase.getPurchaseToken(), productId));
    }

    /** Hears PurchaseManager: purchase results from Google Play and errors on the way there. */
    public static final class PurchaseListener {
        public final BillingManager subscriptionManager;

        public PurchaseListener(BillingManager subscriptionManager) {
            this.subscriptionManager = subscriptionManager;
        }

        /** Only code 0 with a purchase is paid; pending and other states end as errors. */
        public final void onResult(int code, String message, Purchase purchase) {
            if (code == 0 && purchase != null) {
                subscriptionManager.createGoogleOrder(purchase);
                return;
            }
            onError(code, message);
        }

        public final void onError(int code, String message) {
            BillingManager manager = subscriptionManager;
            manager.busy.set(false);
            dismissLoading();
            MapCallback callback = manager.errorCallback;
            if (callback != null) {
                callback.onError(code, message);
            }
        }
    }
}
