/*
 * Gives the message list screen's CustomExpandableListView and back button to callers through
 * final fields. getRoot returns the ConstraintLayout root for the caller to show.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.seldara.viitor.myview.CustomExpandableListView;

/**
 * Message list: the expandable list of messages and the back button.
 */
public final class MessageListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CustomExpandableListView expandList;

  @NonNull
  public final AppCompatImageView imgBack;

  /**
   * Pairs the list and back button with the root exactly as given. No lookup or null check happens
   * here, so the caller must pass views that have already been found.
   */
  public MessageListBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomExpandableListView expandList, @NonNull AppCompatImageView imgBack) {
    this.rootView = rootView;
    this.expandList = expandList;
    this.imgBack = imgBack;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
