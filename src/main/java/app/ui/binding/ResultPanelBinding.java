/*
 * Gathers the region result panel's views so handlers can set the translated text, react to the
 * copy and close buttons and drag the resize handle. The constructor only stores what it is given,
 * and getRoot returns the FrameLayout root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

/**
 * The region result panel: the translated text in a scroll view, two buttons and the resize
 * handle in its corner.
 */
public final class ResultPanelBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final AppCompatImageView copyButton;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView resultText;

  @NonNull
  public final View resizeHandle;

  /**
   * copyButton and closeButton share a type, so their position in this argument list is the only
   * thing that keeps them apart.
   */
  public ResultPanelBinding(@NonNull FrameLayout root, @NonNull AppCompatImageView copyButton,
      @NonNull AppCompatImageView closeButton, @NonNull ScrollView scrollView,
      @NonNull TextView resultText, @NonNull View resizeHandle) {
    this.root = root;
    this.copyButton = copyButton;
    this.closeButton = closeButton;
    this.scrollView = scrollView;
    this.resultText = resultText;
    this.resizeHandle = resizeHandle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
