package com.seldara.viitor.utils;

import android.app.Activity;

import com.seldara.viitor.R;
import com.seldara.viitor.frame.MapCallback;

import java.util.AbstractMap;

/**
 * Hears a payment started from the VIP popup. Success closes the popup and reloads the user info,
 * which carries the VIP state the server now gives; a failure shows code-message (not for a cancel,
 * code 1, or an owned subscription, code 7) and lets the user press continue again.
 */
public final class VipDialogPayCallback implements MapCallback {
    public final CheckableHolder holder;

    public VipDialogPayCallback(CheckableHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onData(AbstractMap data) {
        Activity activity = holder.activity;
        activity.runOnUiThread(() -> {
            DialogUtils.dismissDialog(activity, holder.dialog);
            holder.utils.showToast(activity, activity.getString(R.string.recharge_success_tip), true);
        });
        holder.utils.fetchUserInfo(null, true);
    }

    @Override
    public final void onError(int code, String message) {
        Activity activity = holder.activity;
        activity.runOnUiThread(() -> {
            holder.binding.continueButton.setEnabled(true);
            holder.binding.continueButton.setAlpha(1.0f);
            if (code != 1 && code != 7) {
                holder.utils.showToast(activity, code + "-" + message, true);
            }
        });
    }
}
