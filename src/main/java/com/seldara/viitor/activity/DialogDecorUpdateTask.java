/*
 * Shows a popup with the given message and title over a bottom-sheet dialog's window. As a
 * Runnable it can be posted to run later, once the dialog may have a window. If the dialog has no
 * window, nothing is shown and the task does not retry.
 */
package com.seldara.viitor.activity;

import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class DialogDecorUpdateTask implements Runnable {
   public final FloatingSubActivity activity;
   public final BottomSheetDialog dialog;
   public final String message;
   public final String title;

   public DialogDecorUpdateTask(FloatingSubActivity activity, BottomSheetDialog dialog, String message, String title) {
      this.activity = activity;
      this.dialog = dialog;
      this.message = message;
      this.title = title;
   }

   @Override
   public final void run() {
      int index = FloatingSubActivity.DEFAULT_INDEX;
      FloatingSubActivity activity = this.activity;
      activity.getClass();
      BottomSheetDialog dialog = this.dialog;
      if (dialog.getWindow() != null) {
         // The decor view is passed as the parent so the popup is attached over the sheet's own
         // window.
         activity.showPopup((ViewGroup)dialog.getWindow().getDecorView(), this.message, this.title, false);
      }

   }
}
