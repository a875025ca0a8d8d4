/*
 * Runs one of two dialog button actions, picked by which constructor built the listener. The
 * page-action form closes the dialog, then starts the page action. The folder form reports item 0
 * to the folder listener, tells it the action is complete, then closes the dialog.
 */
package com.seldara.viitor.utils;

import android.app.Dialog;
import android.view.View;

import com.seldara.viitor.frame.PageActions;

public final class DialogClickListener implements View.OnClickListener {
    // Selects the click behaviour: 0 for a page action, 1 for a folder action.
    public final int type;
    public final Dialog dialog;
    public final Object target;

    /**
     * The folder listener may be null; the click then only dismisses the dialog.
     */
    public DialogClickListener(HistoryFolderDialogs.FolderActionListener folderActionListener, Dialog dialog) {
        this.type = 1;
        this.target = folderActionListener;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                // The dialog is dismissed before onStart runs, so anything the action shows
                // appears after the dialog is gone.
                this.dialog.dismiss();
                ((PageActions) this.target).onStart();
                return;
            default:
                HistoryFolderDialogs.FolderActionListener folderActionListener = (HistoryFolderDialogs.FolderActionListener) this.target;
                if (folderActionListener != null) {
                    // 0L is passed as the chosen item id, followed at once by onComplete.
                    folderActionListener.onItemChosen(0L);
                    folderActionListener.onComplete();
                }
                this.dialog.dismiss();
                return;
        }
    }

    public DialogClickListener(Dialog dialog, PageActions pageActions) {
        this.type = 0;
        this.target = pageActions;
        this.dialog = dialog;
    }
}
