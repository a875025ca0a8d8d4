/*
 * This click listener dismisses the dialog it holds. Both actionId branches call the same dismiss,
 * so the id does not change the result.
 */
package com.seldara.viitor.activity;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final int actionId;
    public final Dialog dialog;

    /**
     * Arguments come dialog first, then id, which reverses the field order.
     */
    public DialogDismissClickListener(Dialog dialog2, int i) {
        this.actionId = i;
        this.dialog = dialog2;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog2 = this.dialog;
        switch (this.actionId) {
            case 0:
                int i = FloatingSubActivity.DEFAULT_INDEX;
                dialog2.dismiss();
                return;
            default:
                int i2 = LoginEmailActivity.DEFAULT_LOGIN_MODE;
                dialog2.dismiss();
                return;
        }
    }
}
