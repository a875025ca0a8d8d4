/*
 * Keeps a LinearLayout root together with two LinearLayouts inside it, linear and tableWrapper,
 * all given to the constructor. getRoot hands out the outer layout for attaching.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DualLinearBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout linear;

  @NonNull
  public final LinearLayout tableWrapper;

  public DualLinearBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout linear,
      @NonNull LinearLayout tableWrapper) {
    this.rootView = rootView;
    this.linear = linear;
    this.tableWrapper = tableWrapper;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
