/*
 * Popup dismiss listener that clears the home screen's menuPopup reference, so the activity stops
 * holding a popup that is already closed.
 */
package com.seldara.viitor.activity;

import android.widget.PopupWindow;

public final class DismissClearListener implements PopupWindow.OnDismissListener {
    public final HomeNewActivity activity;

    public DismissClearListener(HomeNewActivity homeNewActivity) {
        this.activity = homeNewActivity;
    }

    @Override
    public final void onDismiss() {
        this.activity.menuPopup = null;
    }
}
