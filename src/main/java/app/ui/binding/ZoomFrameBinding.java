/*
 * Holds a FrameLayout root and the ZoomImageView inside it, both passed to the constructor.
 * rootView, root and getRoot all give the same FrameLayout, while zoomImage gives the image view
 * directly.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.seldara.viitor.ZoomImageView;

public final class ZoomFrameBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /** The root under the name the overlay service uses. */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ZoomImageView zoomImage;

  public ZoomFrameBinding(@NonNull FrameLayout rootView, @NonNull ZoomImageView zoomImage) {
    this.rootView = rootView;
    this.zoomImage = zoomImage;
    this.root = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
