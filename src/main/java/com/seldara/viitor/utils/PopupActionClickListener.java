package com.seldara.viitor.utils;

import android.view.View;
import android.widget.PopupWindow;

/**
 * A button of the record popup. Action 0 (the only one in use) closes the popup, then confirms.
 */
public final class PopupActionClickListener implements View.OnClickListener {
    public final PopupWindow popup;
    public final int action;
    public final PopupAnchor.PopupCallback callback;

    public PopupActionClickListener(PopupWindow popup, int action,
            PopupAnchor.PopupCallback callback) {
        this.popup = popup;
        this.action = action;
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        // Dismisses first, like the popup's other buttons, so the callback runs on a closed popup.
        popup.dismiss();
        callback.onConfirm();
    }
}
