/*
 * Keeps the about screen's root, back button and two text views together. The constructor only
 * stores them and getRoot returns the root, so whoever builds the object must already have found
 * each view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * About screen: the back button, the contact text with its links and the version text.
 */
public final class ImageTwoTextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backContactus;

  @NonNull
  public final TextView tvContactus;

  @NonNull
  public final TextView versiontext;

  /**
   * tvContactus and versiontext are both TextViews, so swapping them compiles but binds the wrong
   * text.
   */
  public ImageTwoTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backContactus, @NonNull TextView tvContactus,
      @NonNull TextView versiontext) {
    this.rootView = rootView;
    this.backContactus = backContactus;
    this.tvContactus = tvContactus;
    this.versiontext = versiontext;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
