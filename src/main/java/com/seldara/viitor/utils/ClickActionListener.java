/*
 * Dispatches a click by kind. Kind 0 treats first as a PopupWindow and second as a
 * PopupAnchor.PopupCallback. Any other kind treats first as a ThreeDS2Button and second as the
 * ChallengeActivity that shows it. The Object fields are cast in each branch, so the caller must
 * pass types that match the kind, or the cast throws ClassCastException.
 */
package com.seldara.viitor.utils;

import android.view.View;
import android.widget.PopupWindow;

import com.stripe.android.stripe3ds2.views.ChallengeActivity;
import com.stripe.android.stripe3ds2.views.ThreeDS2Button;

import threeds.ChallengeCompanion;
import threedsaction.ChallengeCommand;
import threedsui.CancelHandler;

/**
 * 点击监听：kind 为 0 时先关闭 {@link PopupWindow}，再调用 {@code callback.onConfirm()}；
 * 其他情况处理 3DS2 挑战页按钮的点击。
 */
public final class ClickActionListener implements View.OnClickListener {

    public final int kind;
    public final Object first;
    public final Object second;

    public ClickActionListener(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View v) {
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                // The popup is dismissed before onConfirm runs, so any dialog the callback opens
                // appears after the popup has gone.
                PopupWindow popupWindow = (PopupWindow) first;
                popupWindow.dismiss();
                PopupAnchor.PopupCallback callback = (PopupAnchor.PopupCallback) second;
                callback.onConfirm();
                break;
            default:
                ChallengeCompanion companion = ChallengeActivity.n;
                ThreeDS2Button button = (ThreeDS2Button) first;
                // Clickability is switched off first, so further taps on the same button do
                // nothing once the cancel has started.
                button.setClickable(false);
                ChallengeActivity challengeActivity = (ChallengeActivity) second;
                // The Cancel command is sent to the activity every time; the CancelHandler is
                // called only when both l and m are non-null.
                challengeActivity.B().k(ChallengeCommand.Cancel.INSTANCE);
                if (challengeActivity.l != null) {
                    CancelHandler handler = challengeActivity.m;
                    if (handler != null) {
                        handler.onCancel();
                    }
                }
        }
    }
}
