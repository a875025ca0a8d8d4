/*
 * Click listener that closes the given popup and then calls the callback's onCancel, which does
 * nothing unless the callback overrides it.
 */
package com.seldara.viitor.utils;

import android.view.View;
import android.widget.PopupWindow;

public final class PopupDismissClickListener implements View.OnClickListener {

    public final PopupWindow popup;
    public final PopupAnchor.PopupCallback callback;

    public PopupDismissClickListener(PopupWindow popup, PopupAnchor.PopupCallback callback) {
        this.popup = popup;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
        callback.onCancel();
    }
}
