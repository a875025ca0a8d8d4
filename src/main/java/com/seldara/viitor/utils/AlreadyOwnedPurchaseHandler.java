/*
 * Treats a successful purchase result as "already owned" when it matches the requested product. On
 * that path it reaches the BillingManager through the handler's owner, dismisses its loading
 * state, and logs an event with the purchase details. It then runs a UI task on the given activity
 * or the top activity, and reports error code 7 with a localized message to the manager's
 * errorCallback. In every other case, a failed result or a product mismatch, it runs the fallback
 * dispatcher instead.
 */
package com.seldara.viitor.utils;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.seldara.viitor.MyApplication;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.CompletionCallback;
import com.seldara.viitor.frame.MapCallback;

import org.json.JSONException;
import org.json.JSONObject;

import app.dispatch3.TaskRunner;
import app.runnables.TaskDispatcher;

public final class AlreadyOwnedPurchaseHandler {
    public final BillingTaskHolder handler;
    public final BaseStruct.BillingProduct product;
    public final Activity activity;
    /**
     * Runs whenever the already-owned branch is not taken, so the caller's normal handling
     * continues only then.
     */
    public final TaskDispatcher fallback;

    public AlreadyOwnedPurchaseHandler(BillingTaskHolder handler, BaseStruct.BillingProduct product, Activity activity, TaskDispatcher fallback) {
        this.handler = handler;
        this.product = product;
        this.activity = activity;
        this.fallback = fallback;
    }

    /**
     * The purchase may be null. Every value read from it then falls back to an empty string, null,
     * 0 or false, and the logged object still gets built.
     */
    public final void onPurchaseResult(boolean success, Purchase purchase) {
        CompletionCallback callback = this.handler;
        callback.getClass();
        // Only the first listed product is compared. With a null purchase or an empty product list
        // the id stays empty, so a match then depends on the requested product being the fixed
        // membership id. For example, success true with a null purchase and that product id still
        // takes the already-owned path and logs an empty productId.
        String productId = "";
        if (purchase != null) {
            purchase.getProducts();
            if (!purchase.getProducts().isEmpty()) {
                productId = (String) purchase.getProducts().get(0);
            }
        }

        if (success) {
            BaseStruct.BillingProduct billing = product;
            // The fixed membership id is accepted whatever the purchase lists.
            if (billing.productId.equals(productId) || billing.productId.equals("monthly_membership_7.99")) {
                BillingManager manager = this.handler.owner;
                // The loading state is dismissed before logging and UI work, so it is cleared even
                // if no activity can be found.
                manager.dismissLoading();

                JSONObject obj = new JSONObject();
                // A JSONException is swallowed, so any keys put before it stay and the partial
                // object is still logged.
                try {
                    obj.put("productId", productId);
                    obj.put("purchaseToken", purchase == null ? "" : purchase.getPurchaseToken());
                    String orderId = "";
                    if (purchase != null) {
                        orderId = purchase.getOrderId();
                        if (TextUtils.isEmpty(orderId)) {
                            // An empty order id becomes null, and JSONObject.put with a null value
                            // removes the key, so the orderId key is left out of the event.
                            orderId = null;
                        }
                    }
                    obj.put("orderId", orderId);
                    long purchaseTime = 0L;
                    if (purchase != null) {
                        purchaseTime = purchase.getPurchaseTime();
                    }
                    obj.put("purchaseTime", purchaseTime);
                    boolean acknowledged = false;
                    if (purchase != null) {
                        acknowledged = purchase.isAcknowledged();
                    }
                    obj.put("acknowledged", acknowledged);
                    obj.put("result", "already subscribe");
                    // This code 7 matches the code later passed to errorCallback.
                    obj.put("code", 7);
                    obj.put("acknowledged", purchase != null && purchase.isAcknowledged());
                } catch (JSONException ignored) {}

                manager.logAgent.recordEventObject("google_subs_already_owned", manager.pageName, obj, 0);

                // If no activity was passed, the top activity is used. If that is also null, the
                // UI task is skipped but the error is still reported.
                Activity currentActivity = activity;
                if (currentActivity == null) {
                    currentActivity = RTVTUtils.getTopActivity();
                }

                if (currentActivity != null) {
                    TaskRunner task = new TaskRunner(9, currentActivity);
                    // On the main thread the task runs at once; on any other thread it is posted
                    // with runOnUiThread.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        task.run();
                    } else {
                        currentActivity.runOnUiThread(task);
                    }
                }

                MapCallback errorCallback = manager.errorCallback;
                if (errorCallback != null) {
                    errorCallback.onError(7, MyApplication.getAppContext().getString(2131951982));
                }
                // Returning here keeps the fallback from also running after an already-owned
                // result.
                return;
            }
        }

        // Reached on a failed result or when neither product id matches.
        fallback.run();
    }
}
