/*
 * Dismisses a dialog on click, casting the activity according to kind. Kind 0 treats it as a
 * TextTranslateActivity closing a FullScreenDialog. Any other kind treats it as a VideoActivity,
 * records the VideoGuide guide as shown and then closes the dialog.
 */
package com.seldara.viitor.activity;

import android.app.Dialog;
import android.view.View;

import app.sheets.FullScreenDialog;
import com.seldara.viitor.utils.DialogUtils;

public final class DialogClickListener implements View.OnClickListener {
  public final int kind;
  public final BaseActivity activity;
  public final Dialog dialog;

  public DialogClickListener(BaseActivity activity, Dialog dialog, int kind) {
    this.kind = kind;
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    Dialog d = dialog;
    switch (kind) {
      case 0:
        TextTranslateActivity activity_ = (TextTranslateActivity) activity;
        DialogUtils.dismissDialog(activity_.activity, (FullScreenDialog)d);
        break;
      default:
        VideoActivity activity2 = (VideoActivity) activity;
        activity2.rtvtUtils.markGuideShown("VideoGuide");
        DialogUtils.dismissDialog(activity2.activity, d);
        break;
    }
  }
}
