/*
 * Turns the server's reply to an order request into a WeChat launch. On error it hides loading,
 * tells the caller, and shows a toast starting with the code. On success it reads the order id and
 * payment data, then builds a params map of extra, product and order fields. It sends a
 * mini-program launch when billingManager.isSubscribe is set, and a PayReq otherwise. A
 * MapCallback is left in a static field of WXEntryActivity or WXPayEntryActivity for the reply.
 * Its onError forwards to the caller and logs vip_pay_failed.
 */
package com.seldara.viitor.utils;

import android.widget.Toast;

import com.seldara.viitor.MyApplication;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.JsonResponseListener;
import com.seldara.viitor.frame.MapCallback;
import com.seldara.viitor.wxapi.WXEntryActivity;
import com.seldara.viitor.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.TreeMap;

import com.seldara.viitor.ParamsMap;

import org.json.JSONObject;

public final class PaymentOrderCallback implements JsonResponseListener {
    public final BillingManager billingManager;

    public final MapCallback callback;

    /**
     * Decides only how the response is parsed. The launch type is chosen by
     * billingManager.isSubscribe.
     */
    public final boolean isSubscription;

    public final TreeMap extraParams;

    public final BaseStruct.ProductInfo productInfo;

    public final String sourceType;

    public PaymentOrderCallback(BillingManager billingManager, MapCallback callback, boolean isSubscription, TreeMap extraParams, BaseStruct.ProductInfo productInfo, String sourceType) {
        this.billingManager = billingManager;
        this.callback = callback;
        this.isSubscription = isSubscription;
        this.extraParams = extraParams;
        this.productInfo = productInfo;
        this.sourceType = sourceType;
    }

    @Override // com.seldara.viitor.frame.JsonResponseListener
    public final void onError2(int code, String message) {
        BillingManager billingManager = this.billingManager;
        BillingManager.dismissLoading();
        this.callback.onError(code, message);
        // The toast text is the code, a dash, then a string resource.
        billingManager.rtvtUtils.showToast(RTVTUtils.getTopActivity(), code + "-" + MyApplication.getAppContext().getString(2131951946), true);
    }

    @Override // com.seldara.viitor.frame.JsonResponseListener
    public final void onSuccess(JSONObject response) {
        BillingManager billingManager = this.billingManager;
        BillingManager.dismissLoading();
        TreeMap params = new TreeMap();
        String orderId;
        JSONObject payData;
        try {
            orderId = response.getJSONObject("data").optString("billOrderId");
            // Subscriptions read subscriptionId and use the data object itself as payment data.
            // Other orders keep billOrderId and parse the JSON held in payUrl.
            if (this.isSubscription) {
                payData = response.getJSONObject("data");
                orderId = payData.optString("subscriptionId");
            } else {
                String payUrl = response.getJSONObject("data").getString("payUrl");
                // payUrl holds JSON text containing backslashes. Every backslash is removed before
                // parsing.
                payData = new JSONObject(payUrl.replace("\\", ""));
            }
        } catch (Exception e) {
            billingManager.logAgent.logDebugScene("parse_loadBillCreateOrder_error", e.getMessage());
            return;
        }
        response.toString();
        payData.toString();
        // Extra params go in first, then product fields, then the fixed keys, so later entries
        // overwrite earlier ones that share a key.
        TreeMap extraParams = this.extraParams;
        if (extraParams != null) {
            params.putAll(extraParams);
        }
        BaseStruct.ProductInfo productInfo = this.productInfo;
        params.putAll(productInfo.toMap());
        params.put("payType", BaseStruct.PayChannel.Wechat.name());
        params.put("comboId", productInfo.billingInterval.name());
        params.put("payPrice", productInfo.showAmount);
        params.put("sourceType", this.sourceType);
        params.put("isSubscribe", billingManager.isSubscribe);
        params.put("billOrderId", orderId);
        params.put("trial", "");
        if (billingManager.isSubscribe) {
            // Subscription path: only onError is overridden here.
            MapCallback subscribeCallback = new MapCallback() {
                @Override // com.seldara.viitor.frame.MapCallback
                public final void onError(int code, String msg) {
                    PaymentOrderCallback owner = PaymentOrderCallback.this;
                    owner.callback.onError(code, msg);
                    String codeText = "" + code;
                    // The failure is written into the shared params map before logging, so the
                    // logged map carries the code as text plus the message.
                    params.put("code", codeText);
                    params.put("result", msg);
                    BillingManager manager = owner.billingManager;
                    manager.logAgent.sendLog("vip_pay_failed", manager.pageName, params, code);
                }
            };
            IWXAPI wxApi = MyApplication.wxApi;
            // Without the API object or an installed WeChat app, a toast says the client is not
            // installed and the caller's callback is not called.
            if (wxApi != null && wxApi.isWXAppInstalled()) {
                WXEntryActivity.callback = subscribeCallback;
                String path = payData.optString("miniprogram_path");
                String userName = payData.optString("miniprogram_username");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = userName;
                req.path = path;
                req.miniprogramType = 0;
                // sendReq's boolean result is logged under code, along with the mini-program path,
                // user name and all params.
                boolean sent = MyApplication.wxApi.sendReq(req);
                ParamsMap logParams = new ParamsMap();
                logParams.put("miniprogram_path", path);
                logParams.put("miniprogram_username", userName);
                logParams.put("code", sent);
                logParams.putAll(params);
                LogAgentUtils.INSTANCE.sendLog("wx_sendReq_subscribe", "payment", logParams);
            } else {
                Toast.makeText(MyApplication.getAppContext(), "您还未安装微信客户端！", 0).show();
            }
        } else {
            // Payment path: both outcomes are overridden, and on success the caller receives the
            // params map built above, including billOrderId.
            MapCallback payCallback = new MapCallback() {
                @Override // com.seldara.viitor.frame.MapCallback
                public final void onData(java.util.AbstractMap data) {
                    // WXPayEntryActivity reports success without data; the caller gets the order.
                    PaymentOrderCallback.this.callback.onData(params);
                }

                @Override // com.seldara.viitor.frame.MapCallback
                public final void onError(int code, String msg) {
                    PaymentOrderCallback owner = PaymentOrderCallback.this;
                    owner.callback.onError(code, msg);
                    String codeText = "" + code;
                    params.put("code", codeText);
                    params.put("result", msg);
                    BillingManager manager = owner.billingManager;
                    manager.logAgent.sendLog("vip_pay_failed", manager.pageName, params, code);
                }
            };
            IWXAPI wxApi = MyApplication.wxApi;
            if (wxApi != null && wxApi.isWXAppInstalled()) {
                WXPayEntryActivity.callback = payCallback;
                // Every PayReq field comes from the parsed payment data. A missing key becomes an
                // empty string through optString.
                PayReq payReq = new PayReq();
                payReq.appId = payData.optString("appid");
                payReq.partnerId = payData.optString("partnerid");
                payReq.prepayId = payData.optString("prepayid");
                payReq.packageValue = payData.optString("package");
                payReq.nonceStr = payData.optString("noncestr");
                payReq.timeStamp = payData.optString("timestamp");
                payReq.sign = payData.optString("sign");
                MyApplication.wxApi.sendReq(payReq);
                LogAgentUtils.INSTANCE.sendLog("wx_sendReq", "payment", params);
            } else {
                Toast.makeText(MyApplication.getAppContext(), "您还未安装微信客户端！", 0).show();
            }
        }
    }
}
