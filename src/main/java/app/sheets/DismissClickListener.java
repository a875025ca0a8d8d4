/*
 * A click handler that dismisses its dialog through DialogUtils. It keeps an int type, but both
 * branches of the switch do the same thing.
 */
package app.sheets;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.seldara.viitor.utils.DialogUtils;

public final class DismissClickListener implements View.OnClickListener {
    public final int type;
    public final Dialog dialog;
    public final Activity activity;

    public DismissClickListener(Dialog dialog, Activity activity, int type) {
        this.type = type;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Every type value, 0 or any other, ends in the same dismissDialog call.
        switch (type) {
            case 0 -> {
                DialogUtils.dismissDialog(activity, dialog);
            }
            default -> {
                DialogUtils.dismissDialog(activity, dialog);
            }
        }
    }
}
