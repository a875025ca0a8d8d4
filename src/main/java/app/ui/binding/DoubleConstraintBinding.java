/*
 * Holds a ConstraintLayout root and the mainPanel ConstraintLayout nested in it, both passed in by
 * the caller. getRoot returns the outer one so the layout can be attached, while the panel is
 * reached directly.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DoubleConstraintBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout mainPanel;

  public DoubleConstraintBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mainPanel) {
    this.rootView = rootView;
    this.mainPanel = mainPanel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
