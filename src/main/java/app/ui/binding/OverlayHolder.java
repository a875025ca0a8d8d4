package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The screen-translation floating ball window: the ball image and the loading ring over it.
 */
public final class OverlayHolder implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  /** The root under the name the relayout task uses. */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ballImage;

  @NonNull
  public final ImageView loadingIcon;

  public OverlayHolder(@NonNull FrameLayout root, @NonNull ImageView ballImage,
      @NonNull ImageView loadingIcon) {
    this.root = root;
    this.rootView = root;
    this.ballImage = ballImage;
    this.loadingIcon = loadingIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
