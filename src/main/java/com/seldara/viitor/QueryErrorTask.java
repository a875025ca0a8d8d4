/*
 * A Runnable that does one of two things, chosen by the constructor used: logs a failed product
 * query with network details, or shows a toast for a failed user-info update.
 */
package com.seldara.viitor;

import com.seldara.viitor.activity.BaseActivity;
import com.seldara.viitor.activity.UserInfoAvatarCallback;
import com.seldara.viitor.utils.RTVTUtils;

public final class QueryErrorTask implements Runnable {
    /**
     * 0 for the product-query constructor, 1 for the other; run treats any non-zero value like 1.
     */
    public final int kind;
    /**
     * Either a ProductQueryCallback or a UserInfoAvatarCallback, cast back in run according to
     * kind.
     */
    public final Object target;
    public final int code;
    public final String message;

    public QueryErrorTask(ProductQueryCallback productQueryCallback,
            String message,
            int i) {
        this.kind = 0;
        this.target = productQueryCallback;
        this.message = message;
        this.code = i;
    }

    public QueryErrorTask(UserInfoAvatarCallback wrapper,
            int i,
            String message) {
        this.kind = 1;
        this.target = wrapper;
        this.code = i;
        this.message = message;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ProductQueryCallback owner = (ProductQueryCallback) this.target;
                PurchaseManager manager = owner.owner;
                // The log maps the message, the current IP and the VPN flag, and passes the
                // response code separately.
                manager.logAgent.sendLog("queryGoodsInfo_error", "payment", manager.utils.mapOf(
                        "result", this.message,
                        "ip", manager.utils.getIp(),
                        "vpn", manager.utils.isVpn()
                ), this.code);
                break;
            default:
                // 提示更新用户信息失败
                BaseActivity activity = ((UserInfoAvatarCallback) this.target).activity;
                activity.runOnUiSafe();
                RTVTUtils utils = activity.rtvtUtils;
                // E.g. code 3 and message "timeout" give "updateUserInfo error:3-timeout".
                String cause = "updateUserInfo error:" + this.code + "-" + this.message;
                utils.showToast(activity.activity, cause, true);
        }
    }
}
