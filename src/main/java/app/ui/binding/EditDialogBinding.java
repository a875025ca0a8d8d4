/*
 * Stores the rename dialog's seven views as final fields and returns the FrameLayout root; it
 * finds nothing itself.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the rename dialog (res/layout/dialog_edit_text.xml). EditTextDialog looks the views up
 * itself and hands them to the constructor.
 */
public final class EditDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final EditText nameEdit;

  @NonNull
  public final LinearLayout clearLayout;

  @NonNull
  public final TextView emptyTip;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView titleText;

  /**
   * The four adjacent TextView parameters, emptyTip, cancelButton, confirmButton and titleText,
   * take views by position, so swapping two of them still compiles but wires the wrong view.
   */
  public EditDialogBinding(@NonNull FrameLayout rootView, @NonNull EditText nameEdit,
      @NonNull LinearLayout clearLayout, @NonNull TextView emptyTip,
      @NonNull TextView cancelButton, @NonNull TextView confirmButton,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.nameEdit = nameEdit;
    this.clearLayout = clearLayout;
    this.emptyTip = emptyTip;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.titleText = titleText;
  }

  /**
   * Narrows the ViewBinding return type to FrameLayout, so callers can use frame methods on the
   * root without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
