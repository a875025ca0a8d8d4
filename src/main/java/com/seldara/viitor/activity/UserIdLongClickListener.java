/*
 * Long-click handler that copies an id to the clipboard and shows a confirmation toast.
 */
package com.seldara.viitor.activity;

import com.seldara.viitor.R;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;

public final class UserIdLongClickListener implements View.OnLongClickListener {
    public final HomeNewActivity activity;

    public UserIdLongClickListener(HomeNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService("clipboard");
        boolean handled;
        // With no clipboard service nothing is copied and false is returned, so the long click is
        // reported unhandled.
        if (clipboard == null) {
            handled = false;
        } else {
            // Copies the user id, falling back to the guest id when not signed in
            clipboard.setPrimaryClip(ClipData.newPlainText(null,
                    activity.userInfo.uid.isEmpty() ? activity.rtvtUtils.getDeviceId() : activity.userInfo.uid));
            // The toast is shown only after the clip is set, and true is returned to mark the long
            // click as consumed.
            activity.rtvtUtils.showToast(activity.activity, "userId " + activity.getString(R.string.copied_to_clipboard), true);
            handled = true;
        }
        return handled;
    }
}
