/*
 * Holds references to a ConstraintLayout root, a logo image shown by an AppCompatImageView and a
 * LinearLayout text panel, all given to the constructor by the caller. getRoot returns the
 * ConstraintLayout so the layout can be attached as one view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConstraintImageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView logoImage;

  @NonNull
  public final LinearLayout textPanel;

  public ConstraintImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView logoImage, @NonNull LinearLayout textPanel) {
    this.rootView = rootView;
    this.logoImage = logoImage;
    this.textPanel = textPanel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
