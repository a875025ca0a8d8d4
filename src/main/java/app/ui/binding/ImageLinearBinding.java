/*
 * Holds the views of the account management screen in final fields so callers reach them without
 * lookups. The constructor stores each view as given, and getRoot hands back the ConstraintLayout
 * root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Account management: the back button and the cancel-account and exit-account rows.
 */
public final class ImageLinearBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgBackVoice;

  @NonNull
  public final LinearLayout layoutCancelAccount;

  @NonNull
  public final LinearLayout layoutExitAccount;

  public ImageLinearBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgBackVoice, @NonNull LinearLayout layoutCancelAccount,
      @NonNull LinearLayout layoutExitAccount) {
    this.rootView = rootView;
    this.imgBackVoice = imgBackVoice;
    this.layoutCancelAccount = layoutCancelAccount;
    this.layoutExitAccount = layoutExitAccount;
  }

  /**
   * Returns the same ConstraintLayout that was passed as rootView, typed as a plain View as
   * ViewBinding requires.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
