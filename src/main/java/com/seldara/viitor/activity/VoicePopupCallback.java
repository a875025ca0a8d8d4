/*
 * Final fields set once in the constructor let the voice screen and a popup travel together as one
 * value.
 */
package com.seldara.viitor.activity;

import android.widget.PopupWindow;

/**
 * Holds the VoiceActivity and its PopupWindow.
 */
public final class VoicePopupCallback {
  public final VoiceActivity activity;
  public final PopupWindow popup;

  public VoicePopupCallback(VoiceActivity activity, PopupWindow popup) {
    this.activity = activity;
    this.popup = popup;
  }
}
