package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;

/**
 * The guide video page: the player with a close icon and a rotate icon over it.
 */
public final class OnlineVideoPlayBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final PlayerView playerView;

  /** The player view, which holds the playback controls. */
  @NonNull
  public final PlayerView controlContainer;

  public OnlineVideoPlayBinding(@NonNull FrameLayout rootView, @NonNull ImageView firstIcon,
      @NonNull ImageView secondIcon, @NonNull PlayerView playerView) {
    this.rootView = rootView;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.playerView = playerView;
    this.controlContainer = playerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
