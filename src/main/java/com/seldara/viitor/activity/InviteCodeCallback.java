package com.seldara.viitor.activity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.seldara.viitor.frame.JsonCallback;

import org.json.JSONObject;

/**
 * Answer to redeeming an invite code from the home sheet. It arrives on OkHttp's thread, so the
 * screen work is posted to the UI thread.
 */
public final class InviteCodeCallback implements JsonCallback {
    public final HomeNewActivity activity;
    public final BottomSheetDialog dialog;

    public InviteCodeCallback(HomeNewActivity activity, BottomSheetDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onSuccess(JSONObject result) {
        int code = result.optInt("code", -1);
        String message = result.optString("message");
        activity.runOnUiThread(() -> {
            // Only an accepted code closes the sheet; a refused one stays open for another try.
            if (code == 0) {
                dialog.dismiss();
                // The redeemed code may change the plan, so the user info is asked for again.
                activity.refreshUserInfo();
            }
            if (!message.isEmpty()) {
                activity.showMessage(message);
            }
        });
    }

    @Override
    public final void onError(int code, String message) {
        activity.runOnUiThread(() -> activity.showMessage(activity.rtvtUtils.getErrorMessage(code)));
    }
}
