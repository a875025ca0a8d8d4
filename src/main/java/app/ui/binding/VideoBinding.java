package app.ui.binding;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.seldara.viitor.R;
import com.seldara.viitor.ZoomImageView;

/**
 * The camera translation page: the camera preview, the frozen or picked picture (bg) and the
 * translated one (zoomView) over it, the language row with its swap icon, the start button, the
 * album banner and the subtitle banner (logo).
 */
public final class VideoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ZoomImageView bg;

  @NonNull
  public final ImageView banner;

  @NonNull
  public final LinearLayout bannerLayout;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ConstraintGridBinding logo;

  @NonNull
  public final LinearLayout languageSelection;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final LinearLayout triangleLayout;

  @NonNull
  public final SurfaceView videoPreview;

  @NonNull
  public final AppCompatImageView videoStart;

  @NonNull
  public final AppCompatTextView videoStartLeft;

  @NonNull
  public final AppCompatTextView videoStartRight;

  @NonNull
  public final ZoomImageView zoomView;

  /** The loading ring; not one of the generated views, so it is looked up here. */
  public final ProgressBar progressView;

  public final ProgressBar loadingView;

  // The names the page's handlers use for the views above.

  /** The frozen camera frame or the picked picture. */
  @NonNull
  public final ZoomImageView imageView;

  @NonNull
  public final ZoomImageView previewImage;

  @NonNull
  public final ZoomImageView coverImage;

  /** The translated picture. */
  @NonNull
  public final ZoomImageView resultView;

  /** The start hint, shown until translation starts. */
  @NonNull
  public final LinearLayout hintLayout;

  @NonNull
  public final LinearLayout guideLayout;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final ConstraintLayout translateLayout;

  @NonNull
  public final LinearLayout cameraLayout;

  /** The start/stop button. */
  @NonNull
  public final AppCompatImageView modeIcon;

  @NonNull
  public final AppCompatImageView statusIcon;

  @NonNull
  public final AppCompatImageView translateButton;

  @NonNull
  public final AppCompatImageView voiceTabIcon;

  @NonNull
  public final AppCompatTextView sourceLanguageText;

  @NonNull
  public final AppCompatTextView targetLanguageText;

  /** The swap icon, enabled only for a concrete source language. */
  @NonNull
  public final ImageView sourceLanguageView;

  public VideoBinding(@NonNull ConstraintLayout rootView, @NonNull ZoomImageView bg,
      @NonNull ImageView banner, @NonNull LinearLayout bannerLayout, @NonNull ImageView close,
      @NonNull ConstraintGridBinding logo, @NonNull LinearLayout languageSelection,
      @NonNull ConstraintLayout titleLayout, @NonNull ConstraintLayout topLayout,
      @NonNull LinearLayout triangleLayout, @NonNull SurfaceView videoPreview,
      @NonNull AppCompatImageView videoStart, @NonNull AppCompatTextView videoStartLeft,
      @NonNull AppCompatTextView videoStartRight, @NonNull ZoomImageView zoomView) {
    this.rootView = rootView;
    this.bg = bg;
    this.banner = banner;
    this.bannerLayout = bannerLayout;
    this.close = close;
    this.logo = logo;
    this.languageSelection = languageSelection;
    this.titleLayout = titleLayout;
    this.topLayout = topLayout;
    this.triangleLayout = triangleLayout;
    this.videoPreview = videoPreview;
    this.videoStart = videoStart;
    this.videoStartLeft = videoStartLeft;
    this.videoStartRight = videoStartRight;
    this.zoomView = zoomView;
    this.progressView = rootView.findViewById(R.id.video_progress);
    this.loadingView = progressView;
    this.imageView = bg;
    this.previewImage = bg;
    this.coverImage = bg;
    this.resultView = zoomView;
    this.hintLayout = triangleLayout;
    this.guideLayout = triangleLayout;
    this.mainLayout = topLayout;
    this.translateLayout = topLayout;
    this.cameraLayout = bannerLayout;
    this.modeIcon = videoStart;
    this.statusIcon = videoStart;
    this.translateButton = videoStart;
    this.voiceTabIcon = videoStart;
    this.sourceLanguageText = videoStartRight;
    this.targetLanguageText = videoStartLeft;
    this.sourceLanguageView = close;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
