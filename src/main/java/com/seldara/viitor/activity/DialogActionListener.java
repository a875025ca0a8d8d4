/*
 * Click listener whose action depends on type. Type 0 opens the page named by the string in c
 * through the About screen's helper. Any other type dismisses the dialog held in b and then calls
 * onStop on the PageActions held in c.
 */
package com.seldara.viitor.activity;

import android.app.Dialog;
import android.view.View;

import com.seldara.viitor.frame.PageActions;

public final class DialogActionListener implements View.OnClickListener {
    public final int type;
    public final Object b;
    public final Object c;

    /**
     * The arguments come in the order (b, type, c), which differs from the order the fields are
     * declared in.
     */
    public DialogActionListener(Object obj, int i, Object obj2) {
        this.type = i;
        this.b = obj;
        this.c = obj2;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        Object obj = this.c;
        Object obj2 = this.b;
        switch (i) {
            case 0:
                int i2 = AboutUsActivity.DEFAULT_INDEX;
                AboutUsActivity aboutUsActivity = (AboutUsActivity) obj2;
                aboutUsActivity.rtvtUtils.openPage(aboutUsActivity.activity, (String) obj);
                return;
            default:
                Dialog dialog = (Dialog) obj2;
                // The dialog is dismissed before onStop runs on the page actions.
                dialog.dismiss();
                ((PageActions) obj).onStop();
                return;
        }
    }
}
