/*
 * Runs the wrapped PurchaseFlowTask only while the activity is neither finishing nor destroyed and
 * the RTVTUtils user token is non-empty; in any other case run() does nothing.
 */
package com.seldara.viitor.utils;

import com.seldara.viitor.activity.BaseActivity;

/** 页面未结束且 userToken 非空时执行 action。 */
public final class ActivityAliveRunnable implements Runnable {
    public final BaseActivity activity;
    public final RTVTUtils utils;
    public final PurchaseFlowTask action;

    public ActivityAliveRunnable(BaseActivity activity, RTVTUtils utils, PurchaseFlowTask action) {
        this.activity = activity;
        this.utils = utils;
        this.action = action;
    }

    @Override
    public final void run() {
        if (!activity.isFinishing()
                && !activity.isDestroyed()
                && !utils.userInfo.userToken.isEmpty()) {
            action.run();
        }
    }
}
