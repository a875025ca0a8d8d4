/*
 * Closes both the feedback dialog and the feedback screen on a tap, dismissing the dialog before
 * the activity finishes so the dialog's window is not left attached to a finishing activity.
 */
package com.seldara.viitor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

public final class FeedbackDismissListener implements View.OnClickListener {
   public final FeedbackActivity activity;
   public final Dialog dialog;

   public FeedbackDismissListener(FeedbackActivity activity, Dialog dialog) {
      this.activity = activity;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      int index = FeedbackActivity.DEFAULT_INDEX;
      Activity activity = this.activity;
      activity.getClass();
      this.dialog.dismiss();
      activity.finish();
   }
}
