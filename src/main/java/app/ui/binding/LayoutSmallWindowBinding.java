package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The floating caption window of the recorder service (layout_small_window): back and close
 * buttons in a bar, and two scrolling text areas, the upper one for the first line of captions and
 * the lower one for the translation when both are shown. The service checks the views itself and
 * builds this binding from them; newFloating is the root.
 */
public final class LayoutSmallWindowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutBackActivity;

  @NonNull
  public final LinearLayout layoutBar;

  @NonNull
  public final LinearLayout layoutClose;

  @NonNull
  public final LinearLayout newFloating;

  @NonNull
  public final ScrollView scrollviewDown;

  @NonNull
  public final ScrollView scrollviewUp;

  @NonNull
  public final TextView tvDown;

  @NonNull
  public final TextView tvUp;

  public LayoutSmallWindowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutBackActivity, @NonNull LinearLayout layoutBar,
      @NonNull LinearLayout layoutClose, @NonNull LinearLayout newFloating,
      @NonNull ScrollView scrollviewDown, @NonNull ScrollView scrollviewUp,
      @NonNull TextView tvDown, @NonNull TextView tvUp) {
    this.rootView = rootView;
    this.layoutBackActivity = layoutBackActivity;
    this.layoutBar = layoutBar;
    this.layoutClose = layoutClose;
    this.newFloating = newFloating;
    this.scrollviewDown = scrollviewDown;
    this.scrollviewUp = scrollviewUp;
    this.tvDown = tvDown;
    this.tvUp = tvUp;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
