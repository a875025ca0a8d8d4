/*
 * Binds an already inflated grid layout: two images, two side panels, a title and a divider inside
 * a ConstraintLayout root. bind checks the required ids one after another and stops at the first
 * absent one, throwing with its resource name. Otherwise it builds the binding with the root
 * serving both as rootView and as gridLayout.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.seldara.viitor.R;


public final class ConstraintGridBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageTop;

  @NonNull
  public final ImageView imageBottom;

  @NonNull
  public final ConstraintLayout panelLeft;

  @NonNull
  public final ConstraintLayout panelRight;

  @NonNull
  public final ConstraintLayout gridLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final View divider;

  public ConstraintGridBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageTop,
      @NonNull ImageView imageBottom, @NonNull ConstraintLayout panelLeft,
      @NonNull ConstraintLayout panelRight, @NonNull ConstraintLayout gridLayout,
      @NonNull TextView titleView, @NonNull View divider) {
    this.rootView = rootView;
    this.imageTop = imageTop;
    this.imageBottom = imageBottom;
    this.panelLeft = panelLeft;
    this.panelRight = panelRight;
    this.gridLayout = gridLayout;
    this.titleView = titleView;
    this.divider = divider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintGridBinding bind(@NonNull View rootView) {
    // Works on a view that the caller inflated; id is updated before each lookup so the throw
    // after the block reports the id that failed. When several ids are absent, this lookup order
    // decides which one is reported.
    int id;
    missingId: {
      id = R.id.image_top;
      ImageView imageTop = ViewBindings.findChildViewById(rootView, id);
      if (imageTop == null) {
        break missingId;
      }

      id = R.id.image_bottom;
      ImageView imageBottom = ViewBindings.findChildViewById(rootView, id);
      if (imageBottom == null) {
        break missingId;
      }

      id = R.id.panel_left;
      ConstraintLayout panelLeft = ViewBindings.findChildViewById(rootView, id);
      if (panelLeft == null) {
        break missingId;
      }

      id = R.id.panel_right;
      ConstraintLayout panelRight = ViewBindings.findChildViewById(rootView, id);
      if (panelRight == null) {
        break missingId;
      }

      // The grid itself is not looked up: the root is cast, and a root that is not a
      // ConstraintLayout ends in a ClassCastException, not the missing-view message.
      ConstraintLayout gridLayout = (ConstraintLayout) rootView;

      id = R.id.grid_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // gridLayout fills both the rootView and gridLayout parameters, so getRoot and gridLayout
      // return the same object.
      return new ConstraintGridBinding(gridLayout, imageTop, imageBottom,
          panelLeft, panelRight, gridLayout, titleView, divider);
    }
    // Reached only through a break; the resource name of the last id tried becomes part of the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
