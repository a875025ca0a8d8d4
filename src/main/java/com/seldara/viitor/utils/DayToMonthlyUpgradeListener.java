/*
 * Logs the upgrade click and dismisses the dialog, then starts a purchase through BillingManager
 * for the stored product. The purchase starts only when MyApplication.wxApi is set and reports
 * WeChat installed; otherwise the owner's RTVTUtils shows a toast. The order result goes to a new
 * LoginCallback bound to the owner and activity.
 */
package com.seldara.viitor.utils;

import android.app.Activity;
import android.app.Dialog;

import com.seldara.viitor.MyApplication;
import com.seldara.viitor.frame.BaseStruct;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.TreeMap;

/**
 * 天转月对话框升级区域的点击监听：上报事件并关闭对话框，已安装微信时发起购买，否则提示未安装。
 */
public final class DayToMonthlyUpgradeListener implements android.view.View.OnClickListener {

    public final DialogUtils owner;
    public final String productId;
    public final Dialog dialog;
    public final Activity activity;
    public final BaseStruct.ProductInfo product;

    public DayToMonthlyUpgradeListener(DialogUtils owner, String productId, Dialog dialog,
            Activity activity, BaseStruct.ProductInfo product) {
        this.owner = owner;
        this.productId = productId;
        this.dialog = dialog;
        this.activity = activity;
        this.product = product;
    }

    @Override
    public final void onClick(android.view.View view) {
        owner.tracker.sendLog("day_to_monthly_upgrade", "payment", DialogUtils.buildParams(productId), 0);
        // The dialog closes before the order is attempted, so it is gone whichever branch follows.
        DialogUtils.dismissDialog(activity, dialog);

        BaseStruct.ProductInfo productInfo = product;
        IWXAPI wxApi = MyApplication.wxApi;
        // A null wxApi takes the toast branch, just as an uninstalled client does.
        if (wxApi != null && wxApi.isWXAppInstalled()) {
            TreeMap map = new TreeMap<>();
            // The extra map's sourceType carries the same Day2Monthly name that is passed as the
            // order source.
            map.put("sourceType", BaseStruct.BuyVipFrom.Day2Monthly.name());
            BillingManager.INSTANCE.createOrder(true, productInfo,
                    BaseStruct.BuyVipFrom.Day2Monthly.name(), map,
                    new LoginCallback(owner, activity));
        } else {
            owner.rtvtUtils.showToast(activity, "您还未安装微信客户端！", true);
        }
    }
}
