/*
 * Handles a click on a popup entry. It runs the owner's handlePopupAction for the stored key with
 * the context as its activity, then dismisses the popup.
 */
package com.seldara.viitor.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

public final class PopupActionListener implements View.OnClickListener {

    public final RTVTUtils owner;
    public final Context context;
    public final String key;
    public final PopupWindow popup;

    public PopupActionListener(RTVTUtils owner, Context context, String key, PopupWindow popup) {
        this.owner = owner;
        this.context = context;
        this.key = key;
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        RTVTUtils tv = this.owner;

        // The context must be an Activity or the cast throws. The action runs before the popup is
        // dismissed.
        tv.handlePopupAction((Activity) this.context, this.key);
        PopupWindow popup = this.popup;
        popup.dismiss();
    }
}
