/*
 * Handles the server response to a subscription order query and retries until the order reaches
 * status 2. Errors and other statuses are re-queried after 4000 ms through RetryQueryTask, up to
 * five retries, each logged with its count. Only status 2 reaches the refresh callback. A non-zero
 * response code, missing data or an unreadable code is logged, or only printed, and ends the
 * sequence without calling the callback.
 */
package com.seldara.viitor.utils;

import android.os.Handler;
import android.os.Looper;

import com.seldara.viitor.activity.HomeRefreshCallback;
import com.seldara.viitor.frame.JsonResponseListener;

import org.json.JSONObject;

public final class SubscriptionOrderCallback implements JsonResponseListener {
    public final HomeRefreshCallback callback;
    public final String orderId;
    public final RTVTUtils rtvtUtils;
    /**
     * Number of retries already made; 0 on the first query.
     */
    public final int retries;

    public SubscriptionOrderCallback(RTVTUtils rTVTUtils, int i, String str, HomeRefreshCallback homeRefreshCallback) {
        this.rtvtUtils = rTVTUtils;
        this.retries = i;
        this.orderId = str;
        this.callback = homeRefreshCallback;
    }

    @Override // com.seldara.viitor.frame.JsonResponseListener
    public final void onError2(int i, String str) {
        HomeRefreshCallback homeRefreshCallback = this.callback;
        RTVTUtils rTVTUtils = this.rtvtUtils;
        int i2 = this.retries;
        // Retries while fewer than 5 have been made. With retries at 4 this logs retry 5/5 and
        // posts a query carrying 5; a failure of that one is logged as final.
        if (i2 < 5) {
            Handler handler = rTVTUtils.mainHandler;
            if (handler == null) {
                // Falls back to a fresh main-looper handler when RTVTUtils has none.
                handler = new Handler(Looper.getMainLooper());
            }
            int i3 = i2 + 1;
            rTVTUtils.logAgent.sendLog("querySubscriptionOrder", "payment", i, "onError retry " + i3 + "/5: " + str);
            handler.postDelayed(new RetryQueryTask(this, this.orderId, homeRefreshCallback, i3), 4000L);
            return;
        }
        rTVTUtils.logAgent.sendLog("querySubscriptionOrder", "payment", i, "onError after max retries: " + str);
    }

    @Override // com.seldara.viitor.frame.JsonResponseListener
    public final void onSuccess(JSONObject jSONObject) {
        int i;
        HomeRefreshCallback homeRefreshCallback = this.callback;
        try {
            // A response without an int code is only printed; there is no retry and no callback.
            i = jSONObject.getInt("code");
        } catch (Exception e) {
            e.getMessage();
            e.printStackTrace();
            e.getMessage();
            return;
        }
        RTVTUtils rTVTUtils = this.rtvtUtils;
        try {
            // A non-zero code is logged with the server message and is not retried.
            if (i != 0) {
                rTVTUtils.logAgent.sendLog("querySubscriptionOrder", "payment", i, jSONObject.optString("message"));
                return;
            }
            JSONObject optJSONObject2 = jSONObject.optJSONObject("data");
            if (optJSONObject2 == null) {
                rTVTUtils.logAgent.sendLog("querySubscriptionOrder", "payment", 995, "jsonObjectData is null");
                return;
            }
            // A missing status reads as -1 and takes the retry path like any status other than 2.
            int optInt = optJSONObject2.optInt("status", -1);
            if (optInt == 2) {
                rTVTUtils.logAgent.sendLog("querySubscriptionOrder", "payment", 0, "query ok");
                // The callback receives the whole response, not just the data object.
                homeRefreshCallback.onSuccess(jSONObject);
                return;
            }
            int i3 = this.retries;
            if (i3 < 5) {
                Handler handler = rTVTUtils.mainHandler;
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
                int i2 = i3 + 1;
                rTVTUtils.logAgent.sendLog("querySubscriptionOrder", "payment", 995, "status " + optInt + " retry " + i2 + "/5");
                String str = this.orderId;
                handler.postDelayed(new RetryQueryTask(this, str, homeRefreshCallback, i2), 4000L);
                return;
            }
            rTVTUtils.logAgent.sendLog("querySubscriptionOrder", "payment", 995, "status != 2 after max retries, status=" + optInt);
        } catch (Exception e2) {
            e2.getMessage();
            e2.printStackTrace();
            e2.getMessage();
        }
    }
}
