/*
 * A click handler that dismisses its dialog through DialogUtils and then runs an optional
 * SwitchTaskRunnable. DialogHelper gives it to the bt_ok button.
 */
package app.sheets;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import app.dispatch3.SwitchTaskRunnable;

import com.seldara.viitor.utils.DialogUtils;

public final class DismissAndRunListener implements View.OnClickListener {
    public final Dialog dialog;
    public final Activity activity;
    public final SwitchTaskRunnable runnable;

    public DismissAndRunListener(Dialog dialog, Activity activity, SwitchTaskRunnable runnable) {
        this.dialog = dialog;
        this.activity = activity;
        this.runnable = runnable;
    }

    @Override
    public final void onClick(View v) {
        DialogUtils.dismissDialog(activity, dialog);

        // A null runnable is allowed; the click then only dismisses the dialog.
        if (this.runnable != null) {
            this.runnable.run();
        }

    }
}
