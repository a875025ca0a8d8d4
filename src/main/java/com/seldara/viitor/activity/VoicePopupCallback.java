package com.seldara.viitor.activity;

import android.widget.PopupWindow;

import ui.VoicePopup;

/**
 * Holds the VoiceActivity and its PopupWindow for the VoicePopup callback.
 */
public final class VoicePopupCallback implements VoicePopup.PopupCallback {
  public final VoiceActivity activity;
  public final PopupWindow popup;

  public VoicePopupCallback(VoiceActivity activity, PopupWindow popup) {
    this.activity = activity;
    this.popup = popup;
  }
}
