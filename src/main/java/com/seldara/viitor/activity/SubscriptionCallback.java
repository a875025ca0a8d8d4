/*
 * Response listener for a subscription request that moves both outcomes onto the purchase screen's
 * UI thread. Errors go to SubscriptionFailureRunnable with their code and message, and success
 * runs a ScreenActionRunnable of kind 2.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.frame.JsonResponseListener;

import org.json.JSONObject;

import app.dispatch3.ScreenActionRunnable;

public final class SubscriptionCallback implements JsonResponseListener {
    public final BuyVIPSubscriptionActivity activity;

    public SubscriptionCallback(BuyVIPSubscriptionActivity buyVIPSubscriptionActivity) {
        this.activity = buyVIPSubscriptionActivity;
    }

    @Override
    public final void onError2(int i, String str) {
        this.activity.runOnUiThread(new SubscriptionFailureRunnable(this, i, str));
    }

    @Override
    public final void onSuccess(JSONObject jSONObject) {
        this.activity.runOnUiThread(new ScreenActionRunnable(2, this));
    }
}
