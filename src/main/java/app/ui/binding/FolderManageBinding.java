/*
 * Holds the folder management screen's five views in final fields; the caller passes them in, and
 * rootView and emptyLayout share the ConstraintLayout type, so the compiler will not catch those
 * two swapped.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.seldara.viitor.myview.MyCustomRecycleView;

/**
 * Views of the folder management screen (res/layout/activity_history_folder_manage.xml).
 * HistoryFolderManageActivity looks the views up itself and hands them to the constructor.
 */
public final class FolderManageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout backButton;

  @NonNull
  public final ConstraintLayout emptyLayout;

  @NonNull
  public final MyCustomRecycleView folderList;

  @NonNull
  public final TextView actionText;

  public FolderManageBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout backButton,
      @NonNull ConstraintLayout emptyLayout, @NonNull MyCustomRecycleView folderList,
      @NonNull TextView actionText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.emptyLayout = emptyLayout;
    this.folderList = folderList;
    this.actionText = actionText;
  }

  /**
   * Returns ConstraintLayout rather than View, so the root's constraint-specific methods need no
   * cast, and it still meets the ViewBinding contract since a ConstraintLayout is a View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
