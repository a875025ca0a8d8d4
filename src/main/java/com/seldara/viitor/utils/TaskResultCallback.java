/*
 * Moves a simple success or error result onto the activity's UI thread. On success it posts a
 * UiRunnable with the billing manager, the launch task and the value 2. On error it posts a
 * runnable built from the activity, utils, the message and the value 1.
 */
package com.seldara.viitor.utils;

import com.seldara.viitor.activity.BaseActivity;
import com.seldara.viitor.frame.SimpleCallback;

public final class TaskResultCallback implements SimpleCallback {

    public final BaseActivity activity;
    public final RTVTUtils utils;
    public final BillingManager subscriptionManager;
    public final BuyVipLaunchTask launchTask;

    public TaskResultCallback(
        BaseActivity activity,
        RTVTUtils utils,
        BillingManager subscriptionManager,
        BuyVipLaunchTask launchTask) {
        this.activity = activity;
        this.utils = utils;
        this.subscriptionManager = subscriptionManager;
        this.launchTask = launchTask;
    }

    @Override
    public void onSuccess() {
        activity.runOnUiThread(
            new tasks.UiRunnable(activity, subscriptionManager, launchTask, 2));
    }

    @Override
    public void onError(int code, String msg) {
        // The error code is dropped; only the message is passed on.
        activity.runOnUiThread(
            new com.facebook.appevents.iap.d_2(activity, utils, msg, 1));
    }
}
