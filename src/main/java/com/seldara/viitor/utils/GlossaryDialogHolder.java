/*
 * Plain holder that groups the glossary presenter, the label view, the list adapter and the open
 * bottom-sheet dialog. GlossaryPresenter.show builds one and stores it in the adapter's utils
 * field.
 */
package com.seldara.viitor.utils;

import android.app.Dialog;
import android.widget.TextView;

import com.seldara.viitor.adapter.GlossaryAdapter;

public final class GlossaryDialogHolder {

  public final TextView titleView;
  public final GlossaryPresenter presenter;
  public final Dialog dialog;
  public final GlossaryAdapter adapter;

  public GlossaryDialogHolder(
      GlossaryPresenter presenter,
      TextView titleView,
      GlossaryAdapter adapter,
      Dialog dialog) {
    this.presenter = presenter;
    this.titleView = titleView;
    this.adapter = adapter;
    this.dialog = dialog;
  }
}
