package com.seldara.viitor.activity;

import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final FloatingConfigController activity;

    public PopupDismissListener(FloatingConfigController fl_config_con) {
        this.activity = fl_config_con;
    }

    @Override
    public final void onDismiss() {
        // Drops the controller's reference once the popup closes, so it holds no dismissed window.
        this.activity.popupWindow = null;
    }
}
