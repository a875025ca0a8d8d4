/*
 * The pairing of target and payload depends on kind. Kind 0 expects a BuyVIPSubscriptionActivity
 * with a SplitRowAdapter.RowData array, kind 1 an EmailLoginCallback with the response JSON, and
 * kind 2 a LoginCallback with the user JSON. A mismatched pair throws ClassCastException when run.
 */
package com.seldara.viitor.activity;

import app.ui.binding.BuyVipBinding;

import com.seldara.viitor.adapter.SplitRowAdapter;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.LoginParams;
import com.seldara.viitor.utils.AliFusionTask;

import org.greenrobot.eventbus.EventBus;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One Runnable serving several jobs, chosen by kind. Kind 0 updates the VIP page indicator, 1
 * completes an email login, 2 completes a WeChat login, and any other value does nothing.
 */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    /**
     * Arguments come in the order target, kind, payload.
     */
    public TaskRunnable(Object activity, int i, Object callback) {
        this.kind = i;
        this.target = activity;
        this.payload = callback;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Object obj = this.target;
                int i = BuyVIPSubscriptionActivity.DEFAULT_INDEX;
                BuyVIPSubscriptionActivity buyVIPSubscriptionActivity = (BuyVIPSubscriptionActivity) obj;
                buyVIPSubscriptionActivity.getClass();
                // Only the number of rows is used; the indicator gets it together with the pager's
                // current page.
                int length = ((SplitRowAdapter.RowData[]) this.payload).length;
                Object binding = buyVIPSubscriptionActivity.binding;
                buyVIPSubscriptionActivity.updatePageIndicator(length, ((BuyVipBinding) binding).viewPager.getCurrentItem());
                break;
            case 1:
                JSONObject jSONObject = (JSONObject) this.payload;
                BaseActivity baseActivity = ((LoginEmailActivity.EmailLoginCallback) this.target).outer;
                baseActivity.runOnUiSafe();
                try {
                    // getJSONObject throws when data is missing or not an object. The catch then
                    // logs the error, and nothing is saved, posted or opened.
                    JSONObject jSONObject2 = jSONObject.getJSONObject("data");
                    BaseStruct.LoginType loginType = BaseStruct.LoginType.EMAIL;
                    // loginType is added to the data before saving, so both the stored user info
                    // and the posted LoginParams carry EMAIL.
                    jSONObject2.put("loginType", loginType.value());
                    baseActivity.rtvtUtils.saveUserInfo(jSONObject2);
                    EventBus.getDefault().post(new LoginParams(loginType, jSONObject2));
                    // The home screen opens only after the save and the event post have both
                    // completed without an exception.
                    HomeNewActivity.start(baseActivity.currentActivity);
                    break;
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("LoginEmailActivity", "loadGoogleLogin error:" + e);
                    break;
                }
            case 2:
                JSONObject jSONObject3 = (JSONObject) this.payload;
                NewLoginActivity newLoginActivity = ((NewLoginActivity.LoginCallback) this.target).outer;
                newLoginActivity.runOnUiSafe();
                // finishAuth runs before the user info is tagged and saved.
                AliFusionTask.INSTANCE.finishAuth();
                try {
                    // WeChat login tags and saves the whole payload, not a data child object.
                    jSONObject3.put("loginType", BaseStruct.LoginType.WECHAT.value());
                    newLoginActivity.rtvtUtils.saveUserInfo(jSONObject3);
                } catch (Exception e2) {
                    // A failed put or save is swallowed, and the screen still finishes and still
                    // posts the login event.
                    e2.getMessage();
                }
                newLoginActivity.finish();
                // Home opens only when firstCome is set; otherwise the login screen just finishes.
                if (newLoginActivity.firstCome) {
                    HomeNewActivity.start(newLoginActivity.currentActivity);
                }
                // Posted after finish, carrying the same JSON object that was tagged above.
                EventBus.getDefault().post(new LoginParams(BaseStruct.LoginType.WECHAT, jSONObject3));
                break;
            default:
                break;
        }
    }
}
