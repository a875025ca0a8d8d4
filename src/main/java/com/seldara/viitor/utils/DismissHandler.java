/*
 * PopupWindow dismiss listener whose kind decides how target and payload are cast and what gets
 * reset.
 */
package com.seldara.viitor.utils;

import android.widget.PopupWindow;

import app.ui.binding.RefreshButtonBinding;

/**
 * Dismiss listener shared by NetworkStatusIndicator ({@code kind} 0) and TipPopup (any other kind).
 */
public final class DismissHandler implements PopupWindow.OnDismissListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    public DismissHandler(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onDismiss() {
        // Kind 0 expects a NetworkStatusIndicator target and a RefreshButtonBinding payload; any
        // other kind expects a TipPopup and a Runnable, and a mismatch throws ClassCastException.
        switch (kind) {
            case 0: {
                NetworkStatusIndicator indicator = (NetworkStatusIndicator) target;
                indicator.cancelAnimator();
                ((RefreshButtonBinding) payload).refreshIcon.setRotation(0.0f);
                // Clearing popupWindow drops the owner's reference to the popup that just closed.
                indicator.popupWindow = null;
                return;
            }
            default: {
                TipPopup tip = (TipPopup) target;
                tip.popupWindow = null;
                // The Runnable runs only when the TipPopup's dismissing flag is false.
                if (!tip.dismissing) {
                    ((Runnable) payload).run();
                }
                return;
            }
        }
    }
}
