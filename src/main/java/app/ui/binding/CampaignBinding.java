/*
 * Keeps a FrameLayout root with a progress bar and a web view as public final fields; getRoot
 * returns that layout.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Campaign page: a FrameLayout holding the progress bar and the web view.
 */
public final class CampaignBinding implements ViewBinding {
  @NonNull
  public final FrameLayout layout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final WebView webView;

  /**
   * Stores the arguments unchanged, without checking that both views sit inside layout or what
   * order they are drawn in.
   */
  public CampaignBinding(@NonNull FrameLayout layout, @NonNull ProgressBar progressBar,
      @NonNull WebView webView) {
    this.layout = layout;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return layout;
  }
}
