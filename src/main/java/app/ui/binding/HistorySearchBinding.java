/*
 * Stores the history search screen's six views in final fields and exposes the ConstraintLayout
 * root through getRoot; nothing is looked up here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.seldara.viitor.myview.MyCustomRecycleView;

/**
 * Views of the history search screen (res/layout/activity_history_search.xml). HistorySearchActivity
 * looks the views up itself and hands them to the constructor.
 */
public final class HistorySearchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final LinearLayout backButton;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final MyCustomRecycleView resultList;

  /**
   * backButton and emptyLayout are both LinearLayouts and sit next to each other, so swapping
   * those two arguments compiles and wires the wrong view; the other parameters all differ in
   * type.
   */
  public HistorySearchBinding(@NonNull ConstraintLayout rootView, @NonNull EditText searchInput,
      @NonNull ImageView clearButton, @NonNull LinearLayout backButton,
      @NonNull LinearLayout emptyLayout, @NonNull MyCustomRecycleView resultList) {
    this.rootView = rootView;
    this.searchInput = searchInput;
    this.clearButton = clearButton;
    this.backButton = backButton;
    this.emptyLayout = emptyLayout;
    this.resultList = resultList;
  }

  /**
   * Narrowed to ConstraintLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
