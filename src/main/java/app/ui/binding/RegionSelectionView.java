package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.seldara.viitor.myview.ScreenRegionCropView;

/**
 * The full-screen region selection window: the crop view, the tip at the top and the bar with the
 * cancel and confirm buttons at the bottom.
 */
public final class RegionSelectionView implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final LinearLayout bar;

  @NonNull
  public final ScreenRegionCropView cropView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView tipText;

  /** The tip, moved below the status bar by the insets handler. */
  @NonNull
  public final View headerView;

  /** The button bar, padded above the navigation bar by the insets handler. */
  @NonNull
  public final View contentView;

  /** The crop view under the name the confirm handler uses. */
  @NonNull
  public final ScreenRegionCropView selectionView;

  public RegionSelectionView(@NonNull FrameLayout root, @NonNull LinearLayout bar,
      @NonNull ScreenRegionCropView cropView, @NonNull TextView cancelButton,
      @NonNull TextView confirmButton, @NonNull TextView tipText) {
    this.root = root;
    this.bar = bar;
    this.cropView = cropView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.tipText = tipText;
    this.headerView = tipText;
    this.contentView = bar;
    this.selectionView = cropView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
