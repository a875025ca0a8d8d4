/*
 * A click handler that dismisses its dialog through DialogUtils and then runs an optional plain
 * Runnable. DialogHelper gives it to the bt_cancel button.
 */
package app.sheets;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.seldara.viitor.utils.DialogUtils;

public final class DismissAndRunnableListener implements View.OnClickListener {
    public final Dialog dialog;
    public final Activity activity;
    public final Runnable runnable;

    public DismissAndRunnableListener(Dialog dialog, Activity activity, Runnable runnable) {
        this.dialog = dialog;
        this.activity = activity;
        this.runnable = runnable;
    }

    @Override
    public final void onClick(View v) {
        DialogUtils.dismissDialog(activity, dialog);

        // A null runnable is allowed, which is what showMessageDialog can pass.
        if (this.runnable != null) {
            this.runnable.run();
        }
    }
}
