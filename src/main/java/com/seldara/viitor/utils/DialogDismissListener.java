/*
 * Clears the static CheckableHolder.current when a dialog closes, but only if it still holds this
 * listener's holder, so a newer holder stays set.
 */
package com.seldara.viitor.utils;

import android.content.DialogInterface;

/** 弹窗关闭时，若静态持有的当前实例仍是本实例则置空。 */
public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final CheckableHolder holder;

    public DialogDismissListener(CheckableHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        if (CheckableHolder.current == holder) {
            CheckableHolder.current = null;
        }
    }
}
