package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The tip over the region result panel; one of its two arrows points at the panel's button.
 */
public final class RegionTipBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView topArrow;

  @NonNull
  public final ImageView bottomArrow;

  public RegionTipBinding(@NonNull LinearLayout root, @NonNull ImageView topArrow,
      @NonNull ImageView bottomArrow) {
    this.root = root;
    this.topArrow = topArrow;
    this.bottomArrow = bottomArrow;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
