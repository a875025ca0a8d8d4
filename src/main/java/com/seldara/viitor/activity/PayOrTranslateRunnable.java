/*
 * One Runnable that does one of two separate jobs, picked by kind. Its four Object fields are cast
 * to different types for each job. Kind 0 logs an album-translate event and hands image bytes, a
 * Mat and a file name to the RTC engine for picture translation into the activity's destination
 * language. Any other kind takes an order-creation response, runs an Alipay payment for its
 * payUrl, and reports the outcome through a MapCallback as either success with the order data, a
 * logged cancel event, or an error code.
 */
package com.seldara.viitor.activity;

import com.alipay.sdk.app.PayTask;
import com.seldara.viitor.frame.MapCallback;
import com.seldara.viitor.utils.Analytics;
import com.seldara.viitor.utils.CreateOrderCallback2;
import com.seldara.viitor.utils.BillingManager;
import com.seldara.viitor.utils.RTVTUtils;
import com.evtator.rtc.RTCEnginertvt;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;
import org.opencv.core.Mat;

public final class PayOrTranslateRunnable implements Runnable {
    /**
     * Selects the branch in run and so fixes the runtime types that owner, payload, callback and
     * extra must have. A mismatch throws ClassCastException at the casts.
     */
    public final int kind;
    public final Object owner;
    public final Object payload;
    public final Object callback;
    public final Object extra;

    public PayOrTranslateRunnable(Object owner, Object payload, Object callback, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
        this.callback = callback;
        this.extra = extra;
    }

    @Override
    public final void run() {
        Object extra = this.extra;
        Object callback = this.callback;
        Object payload = this.payload;
        Object owner = this.owner;
        switch (kind) {
            case 0: {
                int index = VideoActivity.INITIAL_INDEX;
                VideoActivity activity = (VideoActivity) owner;
                byte[] imageBytes = (byte[]) payload;
                Mat bitmapMat = (Mat) callback;
                String fileName = (String) extra;
                Analytics.tracker.logEvent(Analytics.albumTranslateEvent);
                // The engine call takes the native address of the Mat, not the Java object.
                long nativeMat = bitmapMat.nativeObj;
                String dstCode = activity.dstLanguage.codeValue;
                // The engine draws the captions into this Mat, which albumPicTrans reads back.
                activity.rtvtUtils.frameMat = bitmapMat;
                RTCEnginertvt.translatePic(imageBytes, nativeMat, fileName, dstCode, "AlbumTranslate");
                break;
            }
            // In this branch, owner is the order callback, payload is the server response,
            // callback is the MapCallback and extra is the order data.
            default: {
                CreateOrderCallback2 callback2 = (CreateOrderCallback2) owner;
                JSONObject response = (JSONObject) payload;
                JSONObject data = response.optJSONObject("data");
                // A response without a data object ends the run here. In that case neither onData
                // nor onError is called.
                if (data == null) {
                    break;
                }
                String payUrl = data.optString("payUrl");
                BillingManager manager = callback2.billingManager;
                BaseActivity baseActivity = RTVTUtils.getTopActivity();
                // payV2 returns the payment result as a string map once the Alipay flow ends. It
                // is run against the top activity and with the loading indicator enabled.
                Map<String, String> payResult = new PayTask(baseActivity).payV2(payUrl, true);
                JSONObject resultJson = new JSONObject(payResult);
                resultJson.toString();
                String resultStatus = resultJson.optString("resultStatus", "");
                String resultMsg = resultJson.optString("result");
                // Status 9000 counts as success and 6001 as a cancel. Every other status,
                // including the empty default, goes to onError.
                boolean succeeded = resultStatus.equals("9000");
                MapCallback mapCallback = (MapCallback) callback;
                JSONObject orderData = (JSONObject) extra;
                if (succeeded) {
                    // Every top-level key of the order data is copied into the map passed to
                    // onData, with the raw values returned by opt.
                    HashMap resultMap = new HashMap<>();
                    Iterator<String> keys = orderData.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        resultMap.put(key, orderData.opt(key));
                    }
                    mapCallback.onData(resultMap);
                } else if (resultStatus.equals("6001")) {
                    // A cancel is only recorded as a vip_pay_cancel event with the page name and
                    // order data. The MapCallback hears nothing in this case.
                    manager.logAgent.recordEventObject("vip_pay_cancel", manager.pageName, orderData, 0);
                } else {
                    // The status string is parsed as the error code, so a non-numeric or empty
                    // status makes parseInt throw NumberFormatException.
                    mapCallback.onError(Integer.parseInt(resultStatus), resultMsg);
                }
                break;
            }
        }
    }
}
