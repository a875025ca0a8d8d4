package app.sheets;

import android.app.Dialog;
import android.view.View;

/**
 * Close button of a sheet or dialog. Kind 0 cancels, so the dialog's cancel listener answers;
 * kind 3 only dismisses.
 */
public final class ClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int kind;

    public ClickListener(Dialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                dialog.cancel();
                return;
            case 3:
                dialog.dismiss();
                return;
        }
    }
}
