package app.sheets;

import android.content.DialogInterface;

import com.seldara.viitor.activity.ActivityRef;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Back or a tap outside closes the result-speed sheet without storing a choice; the settings row
 * keeps showing the stored speed.
 */
public final class SpeedSheetCancelListener implements DialogInterface.OnCancelListener {
    public final AtomicBoolean confirmed;
    public final ActivityRef activityRef;

    public SpeedSheetCancelListener(AtomicBoolean confirmed, ActivityRef activityRef) {
        this.confirmed = confirmed;
        this.activityRef = activityRef;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (!confirmed.get()) {
            activityRef.activity.updateUserName();
        }
    }
}
