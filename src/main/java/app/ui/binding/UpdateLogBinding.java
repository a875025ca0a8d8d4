/*
 * Holds the three views of the update-log screen: the root layout, the back button and a linear
 * container. The constructor stores each given view as is, and getRoot returns the root so the
 * screen can be shown as one view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Update log: the back button and the container that gets one view per version block.
 */
public final class UpdateLogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backBtn;

  @NonNull
  public final LinearLayout logContentContainer;

  public UpdateLogBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView backBtn,
      @NonNull LinearLayout logContentContainer) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.logContentContainer = logContentContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
