/*
 * Tears down the floating config popup on dismissal: pending updates are cancelled, the popup and
 * binding references are cleared, and the host is notified.
 */
package com.seldara.viitor.activity;

import android.content.DialogInterface;
import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final FloatingConfigController controller;

    public PopupDismissListener(FloatingConfigController controller) {
        this.controller = controller;
    }

    @Override
    public void onDismiss() {
        FloatingConfigController controller = this.controller;
        controller.cancelPendingUpdates();
        PopupWindow popupWindow = controller.popupWindow;
        controller.popupWindow = null;
        // The field is cleared before dismiss, and dismiss is tried only while the window still
        // shows, with any exception swallowed so the host is still notified.
        if (popupWindow != null && popupWindow.isShowing()) {
            try {
                popupWindow.dismiss();
            } catch (Exception ignored) {
            }
        }
        controller.binding = null;
        controller.host.onDismissed();
    }
}
