/*
 * Runs one deferred UI or login step chosen by an integer action code, casting the stored target
 * and payload to the types that code expects. Codes 0 and 1 do nothing. Code 2 completes a VIP
 * purchase, 3 launches a settings intent, 4 starts a feature, 5 shows a list, and 6 and 7 show
 * login error toasts. Any other code reposts a popup runnable onto a view. The creator must pair
 * each code with a target and payload of matching types, or run() throws ClassCastException.
 */
package app.runnables;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.seldara.viitor.activity.BaseActivity;
import com.seldara.viitor.activity.BuyVIPSubscriptionActivity;
import com.seldara.viitor.activity.FloatingSubActivity;
import com.seldara.viitor.activity.HomeListCallback;
import com.seldara.viitor.activity.HomeNewActivity;
import com.seldara.viitor.activity.LoginEmailActivity.EmailLoginCallback;
import com.seldara.viitor.activity.NewLoginActivity.LoginCallback;
import com.seldara.viitor.activity.PopupShowRunnable;
import com.seldara.viitor.frame.ApiConfig;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.frame.LoginParams;
import com.seldara.viitor.utils.AliFusionTask;


import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONObject;
import org.greenrobot.eventbus.EventBus;

public final class ActionRunnable implements Runnable {
    /**
     * Picks the switch branch in run(). Every value other than 0 to 7 falls to the default branch,
     * which needs a View target and a PopupShowRunnable payload.
     */
    public final int action;
    public final Object target;
    public final Object payload;

    public ActionRunnable(Object target, int action, Object payload) {
        this.action = action;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                BuyVIPSubscriptionActivity buyActivity = (BuyVIPSubscriptionActivity) this.target;
                AbstractMap resultMap = (AbstractMap) this.payload;


                LoginParams loginParams = new LoginParams(8);
                // A missing billOrderId falls back to an empty string, so the map gets orderId ""
                // rather than no entry.
                HashMap params = BaseActivity.createMap("orderId", resultMap.getOrDefault("billOrderId", ""));
                // The order id is attached as a JSON payload only when usePayload is set;
                // otherwise this code leaves loginParams.payload unassigned.
                if (buyActivity.usePayload) {
                    loginParams.payload = new JSONObject(params);
                }

                // Posted to the default EventBus before any navigation or finish() below.
                EventBus.getDefault().post(loginParams);
                Objects.toString(loginParams.payload);

                String buyFrom = buyActivity.buyFrom;
                // Only purchases started from the Set or Homepage origin open HomeNewActivity;
                // every other origin only finishes this activity.
                if (BaseStruct.BuyVipFrom.Set.name().equals(buyFrom) || BaseStruct.BuyVipFrom.Homepage.name().equals(buyFrom)) {
                    HomeNewActivity.start(buyActivity.currentActivity);
                }

                buyActivity.finish();
                return;

            case 3:
                Intent intent = (Intent) this.payload;
                FloatingSubActivity floatingSubActivity = (FloatingSubActivity) this.target;

                // The intent is launched only while a launcher exists and the activity is active
                // and resumed; otherwise it is dropped without a log.
                if (floatingSubActivity.settingsLauncher != null && floatingSubActivity.isActiveAndResumed()) {
                    try {
                        floatingSubActivity.settingsLauncher.launch(intent, null);
                    } catch (Exception ex) {
                        String path = ApiConfig.FLOAT_SUB;
                        floatingSubActivity.sendLog("request_overView_permission", path, 995, "launcher launch failed: " + ex.getMessage());
                    }
                }
                return;

            case 4:
                boolean launched = HomeNewActivity.languageSwitched;

                HomeNewActivity activity = (HomeNewActivity) this.target;
                // The payload tells startFeature which audio source to use.
                BaseStruct.AudioFrom audioFrom = (BaseStruct.AudioFrom) this.payload;
                activity.startFeature(audioFrom);
                return;

            case 5:
                ((HomeListCallback) this.target).activity.showList((ArrayList) this.payload);
                return;

            case 6:
                EmailLoginCallback emailLoginCallback = (EmailLoginCallback) this.target;
                BaseActivity outerActivity = emailLoginCallback.outer;
                outerActivity.runOnUiSafe();

                // Example: payload "timeout" gives the toast "EmailLogin error:timeout", and a
                // null payload gives "EmailLogin error:null".
                String msg = "EmailLogin error:" + (String) this.payload;

                outerActivity.rtvtUtils.showToast(outerActivity, msg, true);
                return;

            case 7:
                LoginCallback loginCallback = (LoginCallback) this.target;
                BaseActivity baseActivity = loginCallback.outer;
                baseActivity.runOnUiSafe();
                // Hides the shared AliFusionTask instance, then shows the payload text with no
                // prefix, unlike case 6.
                AliFusionTask token = AliFusionTask.INSTANCE;
                token.hide();
                baseActivity.rtvtUtils.showToast(baseActivity.activity, (String) this.payload, true);
                return;

            default:
                // Reached by any unlisted code. View.post queues the runnable on the view's
                // message queue, so it runs on a later pass rather than inside this call.
                PopupShowRunnable waitingTask = (PopupShowRunnable) this.payload;
                View view = (View) this.target;
                view.post(waitingTask);
                return;
        }
    }
}
