/*
 * Keeps the three views handed to the constructor in final fields, so page code reaches them
 * without lookups; backLayout and rootView share the ConstraintLayout type, so swapping them at
 * the call still compiles.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Legal and FAQ page: the back area and the web view showing the page.
 */
public final class CompletePrivacyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout backLayout;

  @NonNull
  public final WebView webView;

  public CompletePrivacyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout backLayout, @NonNull WebView webView) {
    this.rootView = rootView;
    this.backLayout = backLayout;
    this.webView = webView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
