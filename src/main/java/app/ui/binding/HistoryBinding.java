package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.seldara.viitor.myview.MyCustomRecycleView;

/**
 * Views of one source's history list (res/layout/fragment_history.xml). HistoryFragment looks the
 * views up itself and hands them to the constructor.
 */
public final class HistoryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout emptyView;

  @NonNull
  public final MyCustomRecycleView recyclerView;

  public HistoryBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout emptyView,
      @NonNull MyCustomRecycleView recyclerView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
