/*
 * After a successful login response it runs the completion task and then fetches user info. When
 * that fetch succeeds, VIP users get their state synced and the app navigates from the current tag
 * to Home. Failures are ignored.
 */
package com.seldara.viitor.utils;

import com.seldara.viitor.frame.CompletionCallback;
import com.seldara.viitor.frame.ErrorJsonCallback;

import app.dispatch3.TaskRunner;
import org.json.JSONObject;

public final class LoginSuccessCallback implements ErrorJsonCallback {

    public final RTVTUtils utils;
    public final TaskRunner onComplete;

    public LoginSuccessCallback(RTVTUtils utils, TaskRunner onComplete) {
        this.utils = utils;
        this.onComplete = onComplete;
    }

    @Override
    public void onSuccess(JSONObject data) {
        // onComplete runs before the user info request starts, not after it finishes.
        onComplete.run();

        CompletionCallback completion =
            new CompletionCallback() {
                @Override
                public void onSuccess() {
                    RTVTUtils r = utils;
                    if (r.isVipUser()) {
                        r.syncVipState(null);
                    }
                    String current = RTVTUtils.getCurrentTag();
                    r.navigate(current, "Home", false);
                }
            };
        utils.fetchUserInfo(completion, false);
    }

    @Override
    public void onFailure(int code, String msg) {
    }
}
