/*
 * Click handler that opens the folder edit dialog with the folder_new title, an empty name, the
 * first default color, the audio source, 0L and the current folder list. It passes a
 * DialogDismissCallback that carries this listener's flag, dialog, updater and action listener to
 * the dialog.
 */
package com.seldara.viitor.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.seldara.viitor.R;
import com.seldara.viitor.frame.BaseStruct;

import java.util.ArrayList;

public final class ShowDialogClickListener implements View.OnClickListener {
   public final Activity activity;
   public final BaseStruct.AudioFrom audioFrom;
   public final ArrayList folders;
   public final boolean flag;
   public final Dialog dialog;
   public final FolderCountUpdater updater;
   public final HistoryFolderDialogs.FolderActionListener listener;

   public ShowDialogClickListener(Activity activity, BaseStruct.AudioFrom audioFrom, ArrayList folders, boolean flag, Dialog dialog, FolderCountUpdater updater, 
           HistoryFolderDialogs.FolderActionListener listener) {
      this.activity = activity;
      this.audioFrom = audioFrom;
      this.folders = folders;
      this.flag = flag;
      this.dialog = dialog;
      this.updater = updater;
      this.listener = listener;
   }

   @Override
   public final void onClick(View view) {
      // A new callback is built on every click, bound to the values captured at construction.
      DialogDismissCallback dismissCallback = new DialogDismissCallback(this.flag, this.dialog, this.updater, this.listener);
      // Reads index 0, so DEFAULT_COLORS must not be empty.
      int folderColor = HistoryFolderStore.DEFAULT_COLORS[0];
      HistoryFolderDialogs.showFolderEditDialog(this.activity, this.activity.getString(R.string.folder_new), "", folderColor, this.audioFrom, 0L, this.folders, dismissCallback);
   }
}
