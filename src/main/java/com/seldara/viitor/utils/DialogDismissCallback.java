/*
 * Wraps a FolderActionListener so that a finished folder action either dismisses the dialog or
 * refreshes the folder count, then notifies the wrapped listener.
 */
package com.seldara.viitor.utils;

import android.app.Dialog;

public final class DialogDismissCallback implements HistoryFolderDialogs.FolderActionListener {
    public final boolean dismissDialog;

    public final Dialog dialog;

    public final FolderCountUpdater countUpdater;

    public final HistoryFolderDialogs.FolderActionListener listener;

    public DialogDismissCallback(boolean dismissDialog, Dialog dialog, FolderCountUpdater countUpdater, HistoryFolderDialogs.FolderActionListener listener) {
        this.dismissDialog = dismissDialog;
        this.dialog = dialog;
        this.countUpdater = countUpdater;
        this.listener = listener;
    }

    @Override // com.seldara.viitor.utils.HistoryFolderDialogs.FolderActionListener
    public final void onComplete() {
        // Exactly one of dismiss or countUpdater runs, and the wrapped listener is called after it
        // either way.
        if (this.dismissDialog) {
            this.dialog.dismiss();
        } else {
            this.countUpdater.run();
        }
        this.listener.onComplete();
    }
}
