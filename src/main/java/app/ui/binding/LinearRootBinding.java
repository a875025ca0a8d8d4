/*
 * Wraps a LinearLayout root and exposes it three ways, through rootView, root and getRoot, which
 * always return the same object set once in the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LinearRootBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /** The root under the name the overlay service uses. */
  @NonNull
  public final LinearLayout root;

  public LinearRootBinding(@NonNull LinearLayout rootView, TextView textView) {
    this.rootView = rootView;
    this.root = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
