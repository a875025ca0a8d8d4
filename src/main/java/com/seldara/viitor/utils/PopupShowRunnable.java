/*
 * Delayed task that shows a popup at a position worked out earlier, but only while the host can
 * still show it. The activity must be alive, any dialog must still be showing and a decor view
 * must exist; if not, the host's overlays are cleared instead.
 */
package com.seldara.viitor.utils;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

public final class PopupShowRunnable implements Runnable {

    public final PopupAnchor host;
    public final PopupWindow popup;
    public final int anchorX;
    public final int anchorY;

    public PopupShowRunnable(PopupAnchor host, PopupWindow popup, int anchorX, int anchorY) {
        this.host = host;
        this.popup = popup;
        this.anchorX = anchorX;
        this.anchorY = anchorY;
    }

    @Override
    public void run() {
        PopupAnchor h = host;
        // pendingShow is cleared first to mark this run as used, so cancelPendingShow finds
        // nothing left to remove.
        h.pendingShow = null;
        if (h.activity.isFinishing() || h.activity.isDestroyed()) {
            h.dismissPopup();
        } else if (h.dialog != null && !h.dialog.isShowing()) {
            h.dismissPopup();
        } else {
            View decor = h.getDecorView();
            if (decor == null) {
                h.dismissPopup();
            } else {
                PopupWindow latestWindow = h.popupWindow;
                // A newer showPopup call replaces popupWindow, so a late run for an older popup
                // does nothing.
                if (latestWindow == popup && !popup.isShowing()) {
                    popup.showAtLocation(decor, Gravity.NO_GRAVITY, anchorX, anchorY);
                }
            }
        }
    }
}
