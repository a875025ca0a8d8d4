/*
 * Closes the share bottom sheet if it is showing, records a dialog_share_pdf event and asks
 * rtvtUtils to share the record as a PDF, passing a VoiceResultForwarder built on the activity.
 */
package com.seldara.viitor.activity;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class SharePdfClickListener implements View.OnClickListener {
  public final VoiceActivity activity;
  public final BottomSheetDialog sheet;
  public final long recordId;

  public SharePdfClickListener(VoiceActivity activity, BottomSheetDialog sheet, long recordId) {
    this.activity = activity;
    this.sheet = sheet;
    this.recordId = recordId;
  }

  @Override
  public void onClick(View view) {
    VoiceActivity voice = activity;
    BottomSheetDialog dialog = sheet;
    long id = recordId;

    // The isShowing check skips dismissing a sheet that has already closed.
    if (dialog.isShowing()) {
      dialog.dismiss();
    }
    voice.trackEvent("dialog_share_pdf");
    voice.rtvtUtils.sharePdf(voice.currentActivity, id, new VoiceResultForwarder(voice));
  }
}
