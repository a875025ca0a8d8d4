/*
 * Pairs a ConstraintLayout root with one FrameLayout inside it, both passed to the constructor.
 * getRoot returns the root for attaching the layout, while articleFrame gives the frame directly.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConstraintFrameBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout articleFrame;

  public ConstraintFrameBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout articleFrame) {
    this.rootView = rootView;
    this.articleFrame = articleFrame;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
