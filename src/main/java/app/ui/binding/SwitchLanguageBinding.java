/*
 * Holds the two views of the language picker, a back area and a RecyclerView list, under their
 * ConstraintLayout root, which getRoot returns.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Display-language screen: the back area and the list of languages.
 */
public final class SwitchLanguageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * backButton is a LinearLayout, not a button, so a click listener set on it belongs to the whole
   * container.
   */
  @NonNull
  public final LinearLayout backButton;

  @NonNull
  public final RecyclerView languageList;

  public SwitchLanguageBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout backButton, @NonNull RecyclerView languageList) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.languageList = languageList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
