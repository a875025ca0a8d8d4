/*
 * Pairs a ConstraintLayout root with a nested header binding and a RecyclerView; the header is a
 * whole ConstraintTextBinding, so any views inside it are reached through that object rather than
 * through fields here.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the comic history page: the title header and the list of saved comic translations.
 */
public final class ComicHistoryListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintTextBinding header;

  @NonNull
  public final RecyclerView historyList;

  /**
   * Stores the three arguments unchanged, with no runtime null check.
   */
  public ComicHistoryListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintTextBinding header, @NonNull RecyclerView historyList) {
    this.rootView = rootView;
    this.header = header;
    this.historyList = historyList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
