package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The floating ball's long-press menu: the ball icon shown while collapsed and the panel of
 * options shown once expanded.
 */
public final class OverlayViews implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout menuPanel;

  @NonNull
  public final LinearLayout ballIcon;

  @NonNull
  public final TextView translateButton;

  @NonNull
  public final TextView settingsButton;

  @NonNull
  public final TextView copyButton;

  @NonNull
  public final TextView saveButton;

  @NonNull
  public final TextView closeButton;

  /** The ball icon and the two mode options under the names the expand handler uses. */
  @NonNull
  public final LinearLayout floatButton;

  @NonNull
  public final TextView fullScreenOption;

  @NonNull
  public final TextView regionOption;

  public OverlayViews(@NonNull LinearLayout root, @NonNull LinearLayout menuPanel,
      @NonNull LinearLayout ballIcon, @NonNull TextView translateButton,
      @NonNull TextView settingsButton, @NonNull TextView copyButton,
      @NonNull TextView saveButton, @NonNull TextView closeButton) {
    this.root = root;
    this.rootView = root;
    this.menuPanel = menuPanel;
    this.ballIcon = ballIcon;
    this.translateButton = translateButton;
    this.settingsButton = settingsButton;
    this.copyButton = copyButton;
    this.saveButton = saveButton;
    this.closeButton = closeButton;
    this.floatButton = ballIcon;
    this.fullScreenOption = translateButton;
    this.regionOption = settingsButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
