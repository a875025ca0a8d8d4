/*
 * Gives the history screen typed access to its views. inflate builds the layout with no parent and
 * passes it to bind, which looks up fifteen children by id in a fixed order and builds the binding
 * only when every one is found; the root itself is cast to ConstraintLayout. The first id that is
 * not found stops the lookups and throws a NullPointerException naming that id's resource, so
 * renaming or removing an id in the layout fails as soon as the screen is built, not when the view
 * is first used.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldara.viitor.R;

/**
 * Views of the history screen (res/layout/activity_history.xml): title bar, folder strip, the
 * fragment container for the selected source and the edit bar.
 */
public final class ActivityHistoryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView aihtvvivnBack;

  @NonNull
  public final TextView aihtvvivnCancel;

  @NonNull
  public final ImageView aihtvvivnCreateFolder;

  @NonNull
  public final LinearLayout aihtvvivnDelete;

  @NonNull
  public final LinearLayout aihtvvivnEditBar;

  @NonNull
  public final ImageView aihtvvivnFolderEdit;

  @NonNull
  public final LinearLayout aihtvvivnFolderLayout;

  @NonNull
  public final RecyclerView aihtvvivnFolderList;

  @NonNull
  public final FrameLayout aihtvvivnFragment;

  @NonNull
  public final ImageView aihtvvivnPicture;

  @NonNull
  public final LinearLayout aihtvvivnSelect;

  @NonNull
  public final LinearLayout aihtvvivnSelectAll;

  @NonNull
  public final ImageView aihtvvivnSelectMode;

  @NonNull
  public final TextView aihtvvivnSelectText;

  @NonNull
  public final TextView aihtvvivnSelectid;

  /**
   * Takes the root, then the fifteen children in the same order bind finds them; it stores them as
   * given without checking.
   */
  public ActivityHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView aihtvvivnBack, @NonNull TextView aihtvvivnCancel,
      @NonNull ImageView aihtvvivnCreateFolder, @NonNull LinearLayout aihtvvivnDelete,
      @NonNull LinearLayout aihtvvivnEditBar, @NonNull ImageView aihtvvivnFolderEdit,
      @NonNull LinearLayout aihtvvivnFolderLayout, @NonNull RecyclerView aihtvvivnFolderList,
      @NonNull FrameLayout aihtvvivnFragment, @NonNull ImageView aihtvvivnPicture,
      @NonNull LinearLayout aihtvvivnSelect, @NonNull LinearLayout aihtvvivnSelectAll,
      @NonNull ImageView aihtvvivnSelectMode, @NonNull TextView aihtvvivnSelectText,
      @NonNull TextView aihtvvivnSelectid) {
    this.rootView = rootView;
    this.aihtvvivnBack = aihtvvivnBack;
    this.aihtvvivnCancel = aihtvvivnCancel;
    this.aihtvvivnCreateFolder = aihtvvivnCreateFolder;
    this.aihtvvivnDelete = aihtvvivnDelete;
    this.aihtvvivnEditBar = aihtvvivnEditBar;
    this.aihtvvivnFolderEdit = aihtvvivnFolderEdit;
    this.aihtvvivnFolderLayout = aihtvvivnFolderLayout;
    this.aihtvvivnFolderList = aihtvvivnFolderList;
    this.aihtvvivnFragment = aihtvvivnFragment;
    this.aihtvvivnPicture = aihtvvivnPicture;
    this.aihtvvivnSelect = aihtvvivnSelect;
    this.aihtvvivnSelectAll = aihtvvivnSelectAll;
    this.aihtvvivnSelectMode = aihtvvivnSelectMode;
    this.aihtvvivnSelectText = aihtvvivnSelectText;
    this.aihtvvivnSelectid = aihtvvivnSelectid;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout parameters, and the
    // view is not attached; the caller adds it to the screen.
    View root = inflater.inflate(R.layout.activity_history, null, false);
    // All id checks happen in bind, so an inflated layout that lacks a view throws here.
    return bind(root);
  }

  /**
   * id always holds the view being looked up, so the exception names the first one that is
   * missing.
   */
  @NonNull
  public static ActivityHistoryBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block works as a jump: every break leaves it and falls through to the throw
    // below, and only the final return leaves bind normally.
    missingId: {
      id = R.id.aihtvvivnBack;
      // findChildViewById searches the children of rootView; the target type comes from the
      // variable, so a view of another type under this id throws ClassCastException, not the
      // missing-view exception.
      ImageView aihtvvivnBack = ViewBindings.findChildViewById(rootView, id);
      if (aihtvvivnBack == null) {
        break missingId;
      }

      id = R.id.aihtvvivnCancel;
      TextView aihtvvivnCancel = ViewBindings.findChildViewById(rootView, id);
      if (aihtvvivnCancel == null) {
        break missingId;
      }

      id = R.id.aihtvvivnCreateFolder;
      ImageView aihtvvivnCreateFolder = ViewBindings.findChildViewById(rootView, id);
      if (aihtvvivnCreateFolder == null) {
        break missingId;
      }

      id = R.id.aihtvvivnDelete;
      LinearLayout aihtvvivnDelete = ViewBindings.findChildViewById(rootView, id);
      if (aihtvvivnDelete == null) {
        break missingId;
      }

      id = R.id.aihtvvivnEditBar;
      LinearLayout aihtvvivnEditBar = ViewBindings.findChildViewById(rootView, id);
      if (aihtvvivnEditBar == null) {
        break missingId;
      }

      id = R.id.aihtvvivnFolderEdit;
      ImageView aihtvvivnFolderEdit = ViewBindings.findChildViewById(rootView, id);
      if (aihtvvivnFolderEdit == null) {
        break missingId;
      }

      id = R.id.aihtvvivnFolderLayout;
      LinearLayout aihtvvivnFolderLayout = ViewBindings.findChildViewById(rootView, id);
      if (aihtvvivnFolderLayout == null) {
        break missingId;
      }

      id = R.id.aihtvvivnFolderList;
      RecyclerView aihtvvivnFolderList = ViewBindings.findChildViewById(rootView, id);
      if (aihtvvivnFolderList == null) {
        break missingId;
      }

      id = R.id.aihtvvivnFragment;
      // Only the container is checked; whatever is placed in it later is not part of this binding.
      FrameLayout aihtvvivnFragment = ViewBindings.findChildViewById(rootView, id);
      if (aihtvvivnFragment == null) {
        break missingId;
      }

      id = R.id.aihtvvivnPicture;
      ImageView aihtvvivnPicture = ViewBindings.findChildViewById(rootView, id);
      if (aihtvvivnPicture == null) {
        break missingId;
      }

      id = R.id.aihtvvivnSelect;
      LinearLayout aihtvvivnSelect = ViewBindings.findChildViewById(rootView, id);
      if (aihtvvivnSelect == null) {
        break missingId;
      }

      id = R.id.aihtvvivnSelectAll;
      LinearLayout aihtvvivnSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (aihtvvivnSelectAll == null) {
        break missingId;
      }

      id = R.id.aihtvvivnSelectMode;
      ImageView aihtvvivnSelectMode = ViewBindings.findChildViewById(rootView, id);
      if (aihtvvivnSelectMode == null) {
        break missingId;
      }

      id = R.id.aihtvvivnSelectText;
      TextView aihtvvivnSelectText = ViewBindings.findChildViewById(rootView, id);
      if (aihtvvivnSelectText == null) {
        break missingId;
      }

      id = R.id.aihtvvivnSelectid;
      // This is the last lookup; getting past it means all fifteen views exist.
      TextView aihtvvivnSelectid = ViewBindings.findChildViewById(rootView, id);
      if (aihtvvivnSelectid == null) {
        break missingId;
      }

      // The cast of rootView is not covered by the lookups; a root of another type throws
      // ClassCastException here, after every child was found.
      return new ActivityHistoryBinding((ConstraintLayout) rootView, aihtvvivnBack, aihtvvivnCancel, aihtvvivnCreateFolder, aihtvvivnDelete, aihtvvivnEditBar, aihtvvivnFolderEdit, aihtvvivnFolderLayout, aihtvvivnFolderList, aihtvvivnFragment, aihtvvivnPicture, aihtvvivnSelect, aihtvvivnSelectAll, aihtvvivnSelectMode, aihtvvivnSelectText, aihtvvivnSelectid);
    }
    // getResourceName turns the numeric id into its full package:id/name form, so the message
    // names the view as written in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // The throw ends bind; no partly filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
