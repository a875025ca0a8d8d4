package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The colour popup of the text style page: one row of colour swatches.
 */
public final class ColorOptionsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout optionContainer;

  public ColorOptionsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout optionContainer) {
    this.rootView = rootView;
    this.optionContainer = optionContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
