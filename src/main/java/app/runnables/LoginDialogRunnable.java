/*
 * Defers small login and dialog steps as a Runnable whose branch is picked by an integer kind,
 * with target and payload cast in run() to the types that branch needs. Kind 1 finishes a Google
 * sign-in screen, opens the home screen and broadcasts the profile on the EventBus. Kind 2 closes
 * a dialog and logs an analytics event unless the flag says it was closed by back press. Any kind
 * other than 0, 1 and 2 focuses an edit field and shows the keyboard.
 */
package app.runnables;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;


import com.seldara.viitor.activity.HomeNewActivity;
import com.seldara.viitor.activity.LoginGoogleActivity;
import com.seldara.viitor.activity.GoogleLoginCallback;
import com.seldara.viitor.frame.BaseStruct;
import com.seldara.viitor.utils.AnalyticsUtils;
import com.seldara.viitor.frame.LoginParams;
import org.greenrobot.eventbus.EventBus;

import org.json.JSONObject;

public final class LoginDialogRunnable implements Runnable {
    public final int kind;

    public final Object target;
    public final Object payload;

    public LoginDialogRunnable(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        Object p = payload;
        Object t = target;
        switch (kind) {
            case 0:
                return;
            case 1: {
                GoogleLoginCallback callback = (GoogleLoginCallback) t;
                LoginGoogleActivity host = callback.activity;
                // The login activity is finished before home is started from its context, and the
                // Google login event carrying the profile JSON is posted last.
                host.finish();
                HomeNewActivity.start(host.context);

                JSONObject profile = (JSONObject) p;
                EventBus.getDefault().post(new LoginParams(BaseStruct.LoginType.GOOGLE, profile));
                return;
            }
            case 2: {
                // A one-element array acts as a mutable flag: it is read when run() executes, so a
                // value set after this runnable was built is still seen.
                boolean[] closeByBackPress = (boolean[]) t;
                if (!closeByBackPress[0]) {
                    AnalyticsUtils.logEvent("community_popup_close", null);
                }
                Dialog dialog = (Dialog) p;
                dialog.dismiss();
                return;
            }
            default: {
                EditText inputEdit = (EditText) t;
                // Focus is requested before showSoftInput is called with that view; the flag 1
                // equals InputMethodManager.SHOW_IMPLICIT.
                inputEdit.requestFocus();
                Activity activity = (Activity) p;
                InputMethodManager imm = (InputMethodManager)
                        activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // If the input method service is unavailable the field keeps focus but no keyboard
                // is shown.
                if (imm != null) {
                    imm.showSoftInput(inputEdit, 1);
                }
                return;
            }
        }
    }
}
