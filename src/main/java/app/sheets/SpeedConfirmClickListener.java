package app.sheets;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.seldara.viitor.activity.ActivityRef;
import com.seldara.viitor.adapter.SpeedOptionAdapter;
import com.seldara.viitor.utils.RTVTUtils;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Confirm button of the result-speed sheet: stores the picked speed, closes the sheet and shows
 * the new speed on the settings row.
 */
public final class SpeedConfirmClickListener implements View.OnClickListener {
    public final SpeedOptionAdapter adapter;
    public final AtomicBoolean confirmed;
    public final BottomSheetDialog dialog;
    public final ActivityRef activityRef;

    public SpeedConfirmClickListener(SpeedOptionAdapter adapter, AtomicBoolean confirmed,
            BottomSheetDialog dialog, ActivityRef activityRef) {
        this.adapter = adapter;
        this.confirmed = confirmed;
        this.dialog = dialog;
        this.activityRef = activityRef;
    }

    @Override
    public final void onClick(View view) {
        confirmed.set(true);
        int index = adapter.selectedIndex;
        // -1 means nothing is selected; the stored speed then stays as it was.
        if (index >= 0 && index < adapter.options.size()) {
            RTVTUtils utils = RTVTUtils.INSTANCE;
            utils.resultDisplaySpeed = adapter.options.get(index).id;
            RTVTUtils.putConfig(utils, "ResultDisplaySpeed", utils.resultDisplaySpeed);
        }
        dialog.dismiss();
        activityRef.activity.updateUserName();
    }
}
