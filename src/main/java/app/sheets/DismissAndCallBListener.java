/*
 * A click handler that dismisses its dialog through DialogUtils and then calls onSecondOption on
 * the given OptionSelectListener.
 */
package app.sheets;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.seldara.viitor.utils.DialogUtils;

public final class DismissAndCallBListener implements View.OnClickListener {
    public final Dialog dialog;
    public final Activity activity;
    public final ActionSheetDialogs.OptionSelectListener listener;

    public DismissAndCallBListener(Dialog dialog, Activity activity, ActionSheetDialogs.OptionSelectListener listener) {
        this.dialog = dialog;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        // The dialog is dismissed before the callback runs, so the callback can open another
        // dialog. The listener must not be null.
        DialogUtils.dismissDialog(activity, dialog);
        listener.onSecondOption();
    }
}
