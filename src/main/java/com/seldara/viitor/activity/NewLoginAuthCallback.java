/*
 * Receives an OpenAuthTask login result and passes it to the login activity on the UI thread. The
 * bundle entries are first copied into a JSONObject. When the code is 9000, a non-empty auth_code
 * is stored on the activity and dispatched, and an empty one leads to a failure runnable. Any
 * other code passes result_code to a DeferredAction.
 */
package com.seldara.viitor.activity;

import android.os.Bundle;

import com.alipay.sdk.app.OpenAuthTask;
import app.history.UiActionRunnable;
import app.payment.widget.DispatchRunnable2;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import org.json.JSONObject;

public final class NewLoginAuthCallback implements OpenAuthTask.Callback {

    public final NewLoginActivity activity;
    public final WeakReference activityRef;

    public NewLoginAuthCallback(NewLoginActivity newLoginActivity, WeakReference weakReference) {
        this.activity = newLoginActivity;
        this.activityRef = weakReference;
    }

    @Override
    public final void onResult(int i, String memo, Bundle bundle) {
        NewLoginActivity newLoginActivity = this.activity;
        Reference reference = this.activityRef;
        int i2 = NewLoginActivity.REQUEST_NONE;
        newLoginActivity.getClass();
        // The activity is read from the weak reference when the callback fires. If it has been
        // collected, no branch does anything beyond building the JSON.
        NewLoginActivity newLoginActivity2 = (NewLoginActivity) reference.get();
        JSONObject jSONObject = new JSONObject();
        if (bundle != null) {
            for (String str2 : bundle.keySet()) {
                try {
                    // A value that JSONObject rejects is printed and skipped, so the remaining
                    // keys are still copied.
                    jSONObject.put(str2, bundle.get(str2));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (i == 9000) {
            jSONObject.toString();
            String optString = jSONObject.optString("auth_code", "");
            // A missing auth_code falls back to the empty default and takes the failure path.
            if (optString == null || optString.isEmpty()) {
                if (newLoginActivity2 != null) {
                    newLoginActivity2.runOnUiThread(new UiActionRunnable(3, newLoginActivity2));
                }
            } else if (newLoginActivity2 != null) {
                newLoginActivity2.authCode = optString;
                newLoginActivity2.runOnUiThread(new DispatchRunnable2(10, newLoginActivity2));
            }
        } else if (newLoginActivity2 != null) {
            String str = jSONObject.optString("result_code", "");
            newLoginActivity2.runOnUiThread(new DeferredAction(newLoginActivity2, str, 3));
        }
    }
}
